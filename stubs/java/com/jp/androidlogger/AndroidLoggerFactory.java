/*
 * Stand-in for the "AndroidLogger" slf4j binding (not served): slf4j loggers that write to android.util.Log,
 * with the tag prefix, level and line-wrapping settings the app gives it.
 */
package com.jp.androidlogger;

import android.util.Log;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;
import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MarkerIgnoringBase;
import org.slf4j.helpers.MessageFormatter;

import java.util.concurrent.ConcurrentHashMap;

public class AndroidLoggerFactory implements ILoggerFactory {

    private final ConcurrentHashMap<String, Logger> loggers = new ConcurrentHashMap<>();
    private String tagPrefix = "";
    private int debugLevel = Log.VERBOSE;
    private boolean multilineLoggingEnabled = true;
    private int maxWrapLines = Integer.MAX_VALUE;

    public void setTagPrefix(String tagPrefix) {
        this.tagPrefix = tagPrefix == null ? "" : tagPrefix;
    }

    public void setDebugLevel(int debugLevel) {
        this.debugLevel = debugLevel;
    }

    public void setMultilineLoggingEnabled(boolean multilineLoggingEnabled) {
        this.multilineLoggingEnabled = multilineLoggingEnabled;
    }

    public void setMaxWrapLines(int maxWrapLines) {
        this.maxWrapLines = maxWrapLines;
    }

    @Override
    public Logger getLogger(String name) {
        return loggers.computeIfAbsent(name, AndroidLogger::new);
    }

    private class AndroidLogger extends MarkerIgnoringBase {

        AndroidLogger(String name) {
            this.name = name;
        }

        private String tag() {
            String simple = name.substring(name.lastIndexOf('.') + 1);
            return tagPrefix.isEmpty() ? simple : tagPrefix + "-" + simple;
        }

        private void log(int level, String format, Object... args) {
            if (level < debugLevel) {
                return;
            }
            FormattingTuple tuple = MessageFormatter.arrayFormat(format, args);
            String message = tuple.getMessage();
            if (tuple.getThrowable() != null) {
                message += '\n' + Log.getStackTraceString(tuple.getThrowable());
            }
            if (!multilineLoggingEnabled) {
                message = message.replace('\n', ' ');
            }
            String[] lines = message.split("\n");
            for (int i = 0; i < lines.length && i < maxWrapLines; i++) {
                Log.println(level, tag(), lines[i]);
            }
        }

        private boolean enabled(int level) {
            return level >= debugLevel;
        }

        @Override public boolean isTraceEnabled() { return enabled(Log.VERBOSE); }
        @Override public void trace(String msg) { log(Log.VERBOSE, msg); }
        @Override public void trace(String format, Object arg) { log(Log.VERBOSE, format, arg); }
        @Override public void trace(String format, Object arg1, Object arg2) { log(Log.VERBOSE, format, arg1, arg2); }
        @Override public void trace(String format, Object... arguments) { log(Log.VERBOSE, format, arguments); }
        @Override public void trace(String msg, Throwable t) { log(Log.VERBOSE, msg, t); }
        @Override public boolean isDebugEnabled() { return enabled(Log.DEBUG); }
        @Override public void debug(String msg) { log(Log.DEBUG, msg); }
        @Override public void debug(String format, Object arg) { log(Log.DEBUG, format, arg); }
        @Override public void debug(String format, Object arg1, Object arg2) { log(Log.DEBUG, format, arg1, arg2); }
        @Override public void debug(String format, Object... arguments) { log(Log.DEBUG, format, arguments); }
        @Override public void debug(String msg, Throwable t) { log(Log.DEBUG, msg, t); }
        @Override public boolean isInfoEnabled() { return enabled(Log.INFO); }
        @Override public void info(String msg) { log(Log.INFO, msg); }
        @Override public void info(String format, Object arg) { log(Log.INFO, format, arg); }
        @Override public void info(String format, Object arg1, Object arg2) { log(Log.INFO, format, arg1, arg2); }
        @Override public void info(String format, Object... arguments) { log(Log.INFO, format, arguments); }
        @Override public void info(String msg, Throwable t) { log(Log.INFO, msg, t); }
        @Override public boolean isWarnEnabled() { return enabled(Log.WARN); }
        @Override public void warn(String msg) { log(Log.WARN, msg); }
        @Override public void warn(String format, Object arg) { log(Log.WARN, format, arg); }
        @Override public void warn(String format, Object arg1, Object arg2) { log(Log.WARN, format, arg1, arg2); }
        @Override public void warn(String format, Object... arguments) { log(Log.WARN, format, arguments); }
        @Override public void warn(String msg, Throwable t) { log(Log.WARN, msg, t); }
        @Override public boolean isErrorEnabled() { return enabled(Log.ERROR); }
        @Override public void error(String msg) { log(Log.ERROR, msg); }
        @Override public void error(String format, Object arg) { log(Log.ERROR, format, arg); }
        @Override public void error(String format, Object arg1, Object arg2) { log(Log.ERROR, format, arg1, arg2); }
        @Override public void error(String format, Object... arguments) { log(Log.ERROR, format, arguments); }
        @Override public void error(String msg, Throwable t) { log(Log.ERROR, msg, t); }
    }
}
