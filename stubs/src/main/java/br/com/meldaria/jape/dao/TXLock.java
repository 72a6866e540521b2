// Stand-in for the platform's persistence layer: named locks held until the thread's transaction ends.
package br.com.meldaria.jape.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A transaction here is the time a thread holds an open JapeSession or a JdbcWrapper got from the
 * facade. A locked name stays locked until the last of those is closed.
 */
public class TXLock {

    private static final TXLock SINGLETON = new TXLock();

    private final ConcurrentHashMap<String, ReentrantLock> locks = new ConcurrentHashMap<String, ReentrantLock>();
    private final ThreadLocal<int[]> depth = new ThreadLocal<int[]>() {
        protected int[] initialValue() {
            return new int[1];
        }
    };
    private final ThreadLocal<List<ReentrantLock>> held = new ThreadLocal<List<ReentrantLock>>() {
        protected List<ReentrantLock> initialValue() {
            return new ArrayList<ReentrantLock>();
        }
    };

    public static TXLock getSingleton() {
        return SINGLETON;
    }

    /** Waits until no other thread's transaction holds the name, then holds it. */
    public void lockResource(String name) {
        ReentrantLock lock = locks.get(name);
        if (lock == null) {
            ReentrantLock created = new ReentrantLock();
            lock = locks.putIfAbsent(name, created);
            if (lock == null) {
                lock = created;
            }
        }
        if (!lock.isHeldByCurrentThread()) {
            lock.lock();
            held.get().add(lock);
        }
    }

    /** A session or wrapper of this thread was opened. */
    public void enter() {
        depth.get()[0]++;
    }

    /** A session or wrapper of this thread was closed; the last one releases the held names. */
    public void leave() {
        int[] d = depth.get();
        if (d[0] > 0) {
            d[0]--;
        }
        if (d[0] == 0) {
            List<ReentrantLock> list = held.get();
            for (ReentrantLock lock : list) {
                lock.unlock();
            }
            list.clear();
        }
    }
}
