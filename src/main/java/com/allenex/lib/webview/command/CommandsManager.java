/*
 * Keeps one registry per command level (0 UI, 1 base, 2 account, 3 allenex) and dispatches a
 * method name to them according to the caller's level. A caller at a given level can run commands
 * from its own registry and the ones below it. A name that belongs to a higher registry gets error
 * -1001, and a name no checked registry knows gets error -1000. UI commands go through a separate
 * pair of methods that ignore the level.
 */
package com.allenex.lib.webview.command;

import android.content.Context;

import com.allenex.lib.base.utils.L;
import com.allenex.lib.webview.interfaces.AidlError;
import com.allenex.lib.webview.interfaces.Command;
import com.allenex.lib.webview.interfaces.Release;
import com.allenex.lib.webview.interfaces.ResultBack;
import com.allenex.lib.webview.utils.ResultBackUtil;

import java.util.Map;

public class CommandsManager implements Release {

    private static final String TAG = CommandsManager.class.getSimpleName();

    /**
     * volatile together with the double-checked lock in getInstance ensures a single instance that
     * is fully built before other threads see it.
     */
    private static volatile CommandsManager sInstance;
    private BaseLevelCommands mBaseLevelCommands;
    private AccountLevelCommands mAccountLevelCommands;
    private AllenexLevelCommands mAllenexLevelCommands;
    private UiLevelCommands mUiLevelCommands;

    /**
     * All four registries are created once here and live as long as the singleton.
     */
    private CommandsManager() {
        super();
        mUiLevelCommands = new UiLevelCommands();
        mBaseLevelCommands = new BaseLevelCommands();
        mAccountLevelCommands = new AccountLevelCommands();
        mAllenexLevelCommands = new AllenexLevelCommands();
    }
    public static CommandsManager getInstance() {
        if (sInstance == null) {
            synchronized (CommandsManager.class) {
                if (sInstance == null) {
                    sInstance = new CommandsManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Adds a command to the registry for the given level. An unknown level is logged and the
     * command is dropped.
     */
    public void registerCommand(int commandLevel, Command command) {
        switch (commandLevel) {
            case 0:
                mUiLevelCommands.registerCommand(command);
                break;
            case 1:
                mBaseLevelCommands.registerCommand(command);
                break;
            case 2:
                mAccountLevelCommands.registerCommand(command);
                break;
            case 3:
                mAllenexLevelCommands.registerCommand(command);
                break;
            default:
                L.e(TAG, "registerCommand ：commandLevel " + commandLevel + "未定义！");
                break;
        }
    }

    /**
     * Each registry is checked independently, so a name present in two of them runs, or errors,
     * once per match. Level 0 is not handled here, and any other unknown level falls through to
     * the -1000 reply.
     */
    public void findAndExecuteNonUiCommand(Context context, int commandLevel, String aidlMethodName, Map params, ResultBack resultBack) {
        boolean hitCommand = false;
        switch (commandLevel) {
            case 1:
                if (mBaseLevelCommands.getCommands().get(aidlMethodName) != null) {
                    mBaseLevelCommands.getCommands().get(aidlMethodName).execute(context, params, resultBack);
                    hitCommand = true;
                }

                // Level 1 replies -1001 for account commands, using the command's own name(). It
                // never checks the allenex registry, so an allenex-only name gets -1000 instead.
                // For example, "addShopCart" at level 1 returns -1000.
                if (mAccountLevelCommands.getCommands().get(aidlMethodName) != null) {
                    AidlError aidlError = new AidlError(-1001, "方法权限不够");
                    ResultBackUtil.error(mAccountLevelCommands.getCommands().get(aidlMethodName).name(), params, aidlError, resultBack);
                    hitCommand = true;
                }
                break;
            case 2:
                if (mBaseLevelCommands.getCommands().get(aidlMethodName) != null) {
                    mBaseLevelCommands.getCommands().get(aidlMethodName).execute(context, params, resultBack);
                    hitCommand = true;
                }

                if (mAccountLevelCommands.getCommands().get(aidlMethodName) != null) {
                    mAccountLevelCommands.getCommands().get(aidlMethodName).execute(context, params, resultBack);
                    hitCommand = true;
                }

                // Level 2 runs base and account commands but replies -1001 for allenex names. For
                // example, "addShopCart" at level 2 returns -1001.
                if (mAllenexLevelCommands.getCommands().get(aidlMethodName) != null) {
                    AidlError aidlError = new AidlError(-1001, "方法权限不够");
                    ResultBackUtil.error(aidlMethodName, params, aidlError, resultBack);
                    hitCommand = true;
                }
                break;
            case 3:
                if (mBaseLevelCommands.getCommands().get(aidlMethodName) != null) {
                    mBaseLevelCommands.getCommands().get(aidlMethodName).execute(context, params, resultBack);
                    hitCommand = true;
                }

                if (mAccountLevelCommands.getCommands().get(aidlMethodName) != null) {
                    mAccountLevelCommands.getCommands().get(aidlMethodName).execute(context, params, resultBack);
                    hitCommand = true;
                }

                if (mAllenexLevelCommands.getCommands().get(aidlMethodName) != null) {
                    mAllenexLevelCommands.getCommands().get(aidlMethodName).execute(context, params, resultBack);
                    hitCommand = true;
                }
                break;
            default:
                L.e(TAG, "findAndExecuteNonUiCommand ：commandLevel " + commandLevel + "未定义！");
                break;
        }

        // Sent only when no branch above matched, so a caller always gets exactly one outcome for
        // an unknown name.
        if (!hitCommand) {
            ResultBackUtil.error(aidlMethodName, params, new AidlError(-1000, "方法找不到"), resultBack);
        }
    }

    /**
     * commandLevel is ignored, and a miss sends no reply at all, unlike the non-UI path.
     */
    public void findAndExecuteUiCommnad(Context context, int commandLevel, String aidlMethodName, Map paramsMap, ResultBack resultBack) {
        if (mUiLevelCommands.getCommands().get(aidlMethodName) != null) {
            mUiLevelCommands.getCommands().get(aidlMethodName).execute(context, paramsMap, resultBack);
        }
    }

    /**
     * Checks only the UI registry and ignores the level. It is how a caller learns beforehand
     * whether findAndExecuteUiCommnad will do anything.
     */
    public boolean checkHitUiCommand(int commandLevel, String aidlMethodName) {
        return mUiLevelCommands.getCommands().get(aidlMethodName) != null;
    }

    /**
     * Releases every registry in turn. The singleton and its registries stay in place afterwards.
     */
    @Override
    public void release() {
        mUiLevelCommands.release();
        mBaseLevelCommands.release();
        mAccountLevelCommands.release();
        mAllenexLevelCommands.release();
    }
}
