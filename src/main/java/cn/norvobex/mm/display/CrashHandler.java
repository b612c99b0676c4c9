/*
 * Process-wide handler for uncaught exceptions, kept as a lazily created singleton. Building it
 * saves the previous default handler and installs itself, so getInstance must be called once
 * before it takes effect. On a crash it turns the stack trace into text. It clears ContactManager
 * data when that trace is a NullPointerException whose top frame mentions ChatHistoryAdapter. It
 * then starts a CrashReportThread with the trace and passes the exception on to the saved handler.
 */
package cn.norvobex.mm.display;

import android.content.Context;

import core.chat.manager.ContactManager;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 异常捕获类
 * <p/>
 * 捕获未处理的异常，并在后台线程中把异常信息上传到服务器，然后交给原来的处理器。
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private CrashHandler() {
        context = AppManager.getInstance().application;
        // The previous default must be read before the next line replaces it; in the other order,
        // defaultHandler would point at this object.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    private static CrashHandler instance;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * 异常标签
     */
    public static String exceptionLabel = "Exception";

    Context context;

    private final Thread.UncaughtExceptionHandler defaultHandler;

    private void handleThrowable(Throwable e) {
        if (e == null) {
            return;
        }
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        // Splitting on newline-plus-tab puts the exception line in element 0 and the top "at ..."
        // frame in element 1.
        String[] exception = sw.toString().split("\n\t");
        if (exception[0].startsWith("java.lang.NullPointerException") && exception[1].indexOf("ChatHistoryAdapter") != -1) {

            ContactManager.getInstance(1).clearAll("崩溃报告捕捉到ChatHistoryAdapter控制异常");
        }
        new CrashReportThread(this, sw).start();
    }


    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // The report thread is started before the saved handler runs, so the platform's usual
        // crash handling follows the report.
        handleThrowable(throwable);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
