/*
 * Buffers log lines in memory and appends them from one background thread to a daily file under
 * the app's external files directory. writeLog() echoes each line to logcat, prefixes the cached
 * timestamp, encrypts the line unless the test-server flag is set, and queues it in logDeque.
 * While no context is stored, writeLog() first calls init(). init() runs initRunnable, which on a
 * new thread deletes old files, opens today's file and starts the writer thread; on failure it
 * reschedules itself through a main-looper handler. The writer thread takes queued lines, reopens
 * the file on a day rollover or a missing writer, and appends. pauseLogThread() and
 * resumeLogThread() stop and restart the loop through bActive.
 */
package com.hn.library.writelog;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.hn.library.config.NetConstant;
import com.hn.library.utils.AESCBCUtil;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnUiUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class HnWriteLogSDCard {
    public static final String FILE_NAME = "tianTongLog_";          //日志文件前缀
    public static final String FOLDER_NAME = "tianTongLogs";
    public static String packageName = "";
    private static volatile Context sContext = null;
    private static FileWriter writer;
    /**
     * Queue between callers and the writer thread, created with a capacity of 15 * 1000 = 15000
     * entries. Lines are added at the tail and taken from the head; a line that cannot get the
     * file lock goes back to the head.
     */
    static HnLogLinkedBlockingDeque<String> logDeque = new HnLogLinkedBlockingDeque<String>(15 * 1000);
    /**
     * Minutes to wait before retrying a failed init, indexed by retryInitTimes; after the
     * 29-minute step the index wraps to 0, so the sequence 1, 2, 4, 8, 16, 29 repeats.
     */
    private static final int[] INTERVAL_RETRY_INIT = {1, 2, 4, 8, 16, 29};
    private static AtomicInteger retryInitTimes = new AtomicInteger(0);
    /**
     * Moment after which the next write opens a file under a new date; getDateStr() sets it to its
     * call time plus one day, with milliseconds cleared.
     */
    private static long nextDayTime;                    //下一天时间
    /**
     * Next moment at which logTime is reformatted; it moves forward one second at a time.
     */
    private static long nextSecondMinuteTime;
    public static final SimpleDateFormat timeFormatter = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
    private static String logTime = "";
    private static String logPath = "";
    public static String nowUsedFile = "";
    /**
     * Held only around the write and flush in writeLogToFile(); when tryLock fails, the line is
     * re-queued instead of the thread blocking.
     */
    static final ReentrantLock lock = new ReentrantLock(); //写log到本地文件时的锁
    protected static Object formatterLock = new Object();
    static long lastWriterErrorTime = 0;                        //上次日志系统出错时间
    private static boolean bActive = true;
    public static Runnable initRunnable = new Runnable() {

        @Override
        public void run() {
            // Nothing happens until init() has stored a context.
            if (sContext == null) {
                return;
            }
            Thread logInitThread = new Thread("LVBLogInitThread") {
                @Override
                public void run() {
                    try {
                        try {
                            packageName = sContext.getPackageName();
                        } catch (Exception e) {
                            packageName = "unknown";
                        }
                        //delete log file 7 days before
                        delete7DaysBeforeFiles(System.currentTimeMillis());
                        // Runs after the deletion because getDateStr(), called once for each
                        // deleted day, overwrites logTime and the next-second and next-day times
                        // with past values; initLogFile() resets them from the current time.
                        initLogFile(System.currentTimeMillis());

                        // A thread that has run to the end cannot be started again, so it is
                        // replaced by a new Thread running the same loop through takeLoop; a
                        // thread still in state NEW is started as it is.
                        if (takeThread.isAlive() == false) {
                            if (takeThread.getState() == Thread.State.TERMINATED) {
                                takeThread = new Thread(takeLoop);
                            }
                            takeThread.setName("logWriteThread");
                            takeThread.start();
                        }

                        //成功了就不再尝试了
                        retryInitHandler.removeCallbacks(initRunnable);
                    } catch (Exception ex) {
                        int times = retryInitTimes.get();
                        //log only to console
                        System.out.println("ILVBLog init post retry " + times + " times, interval " + INTERVAL_RETRY_INIT[times]);
                        retryInitHandler.removeCallbacks(initRunnable);
                        // Example: the first failure posts a retry after 1 * 60 * 1000 = 60000 ms
                        // and sets the index to 1; the sixth failure waits 29 minutes and wraps
                        // the index to 0.
                        retryInitHandler.postDelayed(initRunnable, INTERVAL_RETRY_INIT[times] * 60 * 1000);  //按间隔分钟数后再尝试
                        if (times + 1 >= INTERVAL_RETRY_INIT.length) {
                            times = 0;
                        } else {
                            times++;
                        }
                        retryInitTimes.set(times);
                    } catch (Error error) {
                    }
                }
            };
            logInitThread.start();
        }
    };
    /**
     * Uses the main Looper so retries can be posted from the init thread, which has no Looper of
     * its own.
     */
    private static Handler retryInitHandler = new Handler(Looper.getMainLooper());
    static Thread takeThread = new Thread() {   //日志写入文件线程
        public void run() {
            // bActive is rechecked only after take returns, which is why pauseLogThread writes a
            // line after clearing it.
            // take() blocks without holding this thread's monitor, which setName and start take
            while (bActive) {
                    try {
                        // Blocks until a line is queued; lines are written in the order they are
                        // taken.
                        String log = logDeque.take();
                        if (log != null) {
                            writeLogToFile(log);
                        }
                    } catch (Exception e) {
                        System.out.println("write log file error: " + e.toString());
                    } catch (AssertionError ee) {
                        System.out.println("--------------");
                    }
            }
        }
    };

    /**
     * The first thread object also serves as the Runnable for replacement threads, so every
     * restart runs the same loop body.
     */
    private static final Runnable takeLoop = takeThread;

    public static void init(Context context) {
        sContext = context;

        // Runs on the caller's thread but only spawns the init thread, so the call returns before
        // the file is open; lines queued in the meantime wait in logDeque.
        initRunnable.run();
    }

    private static void writeLogToFile(String log) {
        try {
            String sdState = Environment.getExternalStorageState();
            // When external storage is not mounted, the line is dropped, not re-queued.
            if (!Environment.MEDIA_MOUNTED.equals(sdState)) {
                System.out.println("writeLogToFile not ready");
                return;
            }

            if (writer == null) {
                System.out.println("can not write SxbLog.");
                long now = System.currentTimeMillis();
                // The first failure only records the time. A reopen is tried once more than 60 s
                // have passed since the last recorded attempt, and the line that met the failure
                // is dropped either way.
                if (lastWriterErrorTime == 0) {
                    lastWriterErrorTime = now;      //记录一下时间
                } else {
                    //距离上次系统故障超过一分钟，就尝试重新初始化一下日志系统
                    if (now - lastWriterErrorTime > 1000 * 60) {
                        try {
                            initLogFile(System.currentTimeMillis());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        lastWriterErrorTime = now;
                    }
                }
                return;
            }

            long now = System.currentTimeMillis();
            // Day rollover: nextDayTime lies one day after the last open, so the first write after
            // that moment opens a file named for the new date.
            if (now > nextDayTime) {
                initLogFile(now);
            }

            // tryLock keeps the writer thread from waiting. If another thread holds the lock, the
            // line goes back to the head of the queue, so it is taken next and the order is kept.
            if (lock.tryLock()) {
                try {
                    writer.write(log);
                    writer.flush();
                } finally {
                    lock.unlock();
                }
            } else {
                if (false == insertLogToCacheHead(log)) {
                    System.out.println("insertLogToCacheHead failed!");
                }
            }

        } catch (Throwable e) {

            // ENOSPC means the device is out of space, so reopening would fail too; only this case
            // skips the reopen, and the line is lost.
            if (e instanceof IOException && e.getMessage() != null && e.getMessage().contains("ENOSPC")) {
                e.printStackTrace();
            } else {
                try {
                    initLogFile(System.currentTimeMillis());    //尝试1：忽略已经发生的错误，尝试重新初始化日志
                } catch (Throwable e2) {
                    e2.printStackTrace();
                    //尝试失败，如果发生ENOSPC（磁盘空间不足），那么一切尝试都是无用的，还是忽略掉日志吧。
                }
            }

        }
    }

    public static String getDateStr(long now) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd");
        // Besides returning the date, this refreshes logTime and, through the two setters,
        // nextSecondMinuteTime and nextDayTime.
        logTime = new SimpleDateFormat("yy-MM-dd HH:mm:ss").format(now);
        String dateStr = dateFormatter.format(calendar.getTime());
        // For a call at 10:15:30.250, the milliseconds are cleared first, giving
        // nextSecondMinuteTime 10:15:31.000. The day is added next, giving nextDayTime
        // 10:15:30.000 one day later. The order matters because both setters change the same
        // calendar.
        setNextSecond(calendar);
        setNextHour(calendar);
        return dateStr;
    }

    private static void setNextHour(Calendar calendar) {
        calendar.add(Calendar.DATE, 1);
        nextDayTime = calendar.getTimeInMillis();
    }

    private static void setNextSecond(Calendar calendar) {
        calendar.set(Calendar.MILLISECOND, 0);
        nextSecondMinuteTime = calendar.getTimeInMillis() + 1000;
    }

    public static String getLogFileName(String date) {
        return FILE_NAME + date + ".log";
    }

    /**
     * Synchronized so that concurrent writeLog callers advance the timestamp once. It moves
     * nextSecondMinuteTime by only one second, so after an idle gap of N seconds roughly the next
     * N calls each reformat logTime.
     */
    private static synchronized void checkNextMinuteTime(long now) {
        if (now > nextSecondMinuteTime) {
            synchronized (formatterLock) {
                logTime = timeFormatter.format(now);
                nextSecondMinuteTime += 1000;
            }
        }
    }

    // 打开一个输出流，向日志文件中写入日志
    static synchronized void initLogFile(long now) throws IOException {
        logPath = HnUiUtils.getContext().getExternalFilesDir(null) + "/" + HnWriteLogSDCard.FOLDER_NAME;
        File file = new File(logPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        nowUsedFile = logPath + "/" + getLogFileName(getDateStr(now));
        try {
            file = new File(nowUsedFile);
            if (!file.exists()) {
                boolean isSuc = file.createNewFile();
                // The marker line goes to the writer still open on the previous file, before that
                // writer is replaced below; on the very first open there is no writer, so no
                // marker is written.
                if (writer != null) writer.write(logTime + "||D|" + Build.MODEL + " " + Build.VERSION.RELEASE + " create newLogFile " + file.getName() + " " + isSuc + "\n");
                if (writer != null) writer.flush();
            } else {
                if (writer != null) writer.write(logTime + "||E|" + Build.MODEL + " " + Build.VERSION.RELEASE + "|newLogFile " + file.getName() + " is existed." + "\n");
                if (writer != null) writer.flush();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Append mode keeps lines already in the file when it is reopened on the same day.
        writer = new FileWriter(file, true);
    }

    //删除以前日志文件
    static void delete7DaysBeforeFiles(long sysTime) {
        logPath = HnUiUtils.getContext().getExternalFilesDir(null) + "/" + HnWriteLogSDCard.FOLDER_NAME;
        // The loop checks each day from 7 to 16 days before sysTime, ten file names in all, and
        // stops before reaching 17 days.
        long delTime = sysTime - 1000L * 60 * 60 * 24 * 7;
        while (delTime > sysTime - 1000L * 60 * 60 * 24 * 17) {
            String delPath = logPath + "/" + getLogFileName(getDateStr(delTime));
            try {
                File file = new File(delPath);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            delTime -= 1000L * 60 * 60 * 24;
        }
    }

    //对外log接口
    public static void writeLog(String tag, String text) {
        if (sContext == null) {
            init(HnUiUtils.getContext());
        }

        long now = System.currentTimeMillis();
        if (now >= nextSecondMinuteTime) {
            checkNextMinuteTime(now);
        }

        //logcat
        HnLogUtils.e(tag, text);

        // Outside the test setting, each whole line is encrypted and the newline is added after
        // encryption, so the file holds one encrypted entry per line.
        if (!NetConstant.SERVER_IS_TEST) {
            addLogToCache(AESCBCUtil.encrypt("[" + logTime + "]" + tag + ":" + text) + "\n");
        } else {
            addLogToCache("[" + logTime + "]" + tag + ":" + text + "\n");
        }
    }

    /**
     * Same as the two-argument form, except that anything thrown while encrypting or queueing is
     * caught and discarded.
     */
    public static void writeLog(String tag, String text, Throwable throwable) {
        if (sContext == null) {
            init(HnUiUtils.getContext());
        }

        long now = System.currentTimeMillis();
        if (now >= nextSecondMinuteTime) {
            checkNextMinuteTime(now);
        }

        //logcat
        HnLogUtils.e(tag, text);
        try {
            if (!NetConstant.SERVER_IS_TEST) {
                addLogToCache(AESCBCUtil.encrypt("[" + logTime + "]" + tag + ":" + text) + "\n");
            } else {
                addLogToCache("[" + logTime + "]" + tag + ":" + text + "\n");
            }
        } catch (Exception e) {
        } catch (Error er) {
        }
    }

    private static boolean addLogToCache(String msg) {
        try {
            // Queues the line first, then makes sure a writer thread is running, restarting it the
            // same way initRunnable does; any exception here yields false.
            logDeque.add(msg);
            if (takeThread != null && takeThread.isAlive() == false) {
                if (takeThread.getState() == Thread.State.TERMINATED) {
                    takeThread = new Thread(takeLoop);
                }
                takeThread.setName("logWriteThread");
                takeThread.start();
            }
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    private static boolean insertLogToCacheHead(String msg) {
        try {
            logDeque.addFirst(msg);
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    public static void pauseLogThread() {
        bActive = false;
        // The line written here also passes through writeLog, so the pause is recorded in logcat
        // and in the file.
        writeLog("pauseLogThread", "pauseLogThread->enter", null);
    }

    public static void resumeLogThread() {
        bActive = true;
        // Reposting initRunnable reopens today's file and replaces the writer thread if the paused
        // one has ended.
        retryInitHandler.postDelayed(initRunnable, 0);
    }
}
