/*
 * Runs queued Runnable tasks one at a time in a loop guarded by a shared lock. run() waits on the
 * lock while the queue is empty and running is set. stop() clears running, wakes the loop and
 * joins the thread.
 */
package com.cydelor.stickersdk.filter;

import java.util.LinkedList;

public class TaskQueueThread implements Runnable{
    private static TaskQueueThread instance = null;

    private LinkedList<Runnable> tasks = null;
    private final Object lock = new Object();
    private boolean running = false;
    private Thread thread = null;

    /**
     * Lazily creates one shared instance on the first call.
     */
    public static TaskQueueThread getInstance(){
        if (instance == null){
            instance = new TaskQueueThread();
        }
        return instance;
    }

    public TaskQueueThread(){
        tasks = new LinkedList<Runnable>();
    }

    public void stop(){
        stopThread();
    }


    private void stopThread() {
        // running is cleared under the lock, and notify() wakes a run() blocked in wait(), so the
        // join below can return.
        if (running){
            synchronized (lock){
                running = false;
                lock.notify();
            }
        }
        if (thread != null){
            try {
                thread.join();
                thread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        // The outer loop continues while tasks remain, even after running is cleared, so queued
        // tasks still run before run() returns.
        while (running || !tasks.isEmpty()){
            while (tasks.isEmpty() && running){
                try {
                    synchronized (lock) {
                        lock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            Runnable task;
            synchronized (lock){
                task = tasks.poll();
            }
            // Tasks run outside the lock. poll gives null on an empty queue, and that result is
            // skipped.
            if (task != null) {
                task.run();
            }
        }
    }
}
