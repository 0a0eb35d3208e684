package core;

import androidx.lifecycle.ViewModel;

/**
 * The activity-scoped ViewModel of the screens that keep no data of their own.
 */
public class MainViewModel extends ViewModel {
}
