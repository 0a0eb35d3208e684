// Stand-in for the task library's completion listener (see tasks.Publisher). Not the real library.
package tasks;

public interface OnCompleteListener<T> {
    void onComplete(Publisher<T> task);
}
