// Stand-in for the task library's failure listener (see tasks.Publisher). Not the real library.
package tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
