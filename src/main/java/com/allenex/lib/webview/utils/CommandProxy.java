/*
 * Wraps another Command and posts each execute call through Utils.runOnUiThread. The name and
 * release calls go straight to the wrapped command with no thread switch.
 */
package com.allenex.lib.webview.utils;

import android.content.Context;

import com.allenex.lib.base.utils.Utils;
import com.allenex.lib.webview.interfaces.Command;
import com.allenex.lib.webview.interfaces.ResultBack;

import java.util.Map;

/**
 * 命令代理类 实现业务回调时在主线程
 */
public class CommandProxy extends Command {
    /**
     * Must be non-null, because every override uses it without a check.
     */
    private Command command;

    public CommandProxy(Command command) {
        this.command = command;
    }

    @Override
    public String name() {
        return command.name();
    }

    @Override
    public void execute(final Context context, final Map params, final ResultBack resultBack) {
        // The arguments are captured as finals, so the wrapped command gets the same context,
        // params and resultBack whenever the posted runnable runs.
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                command.execute(context, params, resultBack);
            }
        });
    }

    @Override
    public void release() {
        command.release();
    }
}
