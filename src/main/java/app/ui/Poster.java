/*
 * Contract for scheduling Runnables now or after a delay, exposing MainThread as MAIN.
 */
package app.ui;

public interface Poster {

    boolean postDelayed(Runnable runnable, long delay);

    boolean post(Runnable runnable);

    MainThread MAIN = MainThread.INSTANCE;

}
