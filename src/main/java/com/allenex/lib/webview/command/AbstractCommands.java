/*
 * Holds a group of web commands in a map keyed by name. The constructor calls the subclass's
 * registerCommands, which fills the map through registerCommand. release forwards to every
 * registered command.
 */
package com.allenex.lib.webview.command;

import androidx.collection.ArrayMap;

import com.allenex.lib.webview.interfaces.Command;
import com.allenex.lib.webview.interfaces.Release;

import java.util.Map;

/**
 * desc   : 抽象web 端 命令的执行
 */
public abstract class AbstractCommands implements Release {

    private Map<String, Command> commands = new ArrayMap<>();

    public AbstractCommands() {
        // Runs before subclass field initialisers, so registerCommands can rely only on static
        // state, which is why the subclasses register static Command constants.
        registerCommands();
    }

    abstract int getCommandLevel();

    abstract void registerCommands();

    public Map<String, Command> getCommands() {
        return commands;
    }

    protected void registerCommand(Command cmd) {
        // A later command with the same name replaces the earlier one.
        commands.put(cmd.name(), cmd);
    }

    @Override
    public void release() {
        for (Command command : commands.values()) {
            command.release();
        }
    }
}
