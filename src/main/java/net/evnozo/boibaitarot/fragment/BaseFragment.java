/*
 * Base for fragments tied to a ViewModel of type M, which each subclass names through
 * getViewModelClass. onViewCreated takes that ViewModel from the host activity's
 * ViewModelProvider, so fragments asking for the same class share one instance. It then calls
 * initData and observeViewModel in that order. onDestroy calls releaseResources before the
 * framework teardown.
 */
package net.evnozo.boibaitarot.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.tarot.util.CrashReporter;
import app.tarot.util.StringUtils;

import tasks.Publisher;

import net.evnozo.boibaitarot.activities.MainActivity;

abstract class BaseFragment<M extends ViewModel> extends Fragment {
    M viewModel;

    protected abstract void initData();

    protected abstract void releaseResources();

    protected abstract Class<M> getViewModelClass();

    protected abstract void observeViewModel();

    /**
     * Drops null exceptions and those with a blank message, so only failures with a readable
     * message reach the activity.
     */
    public void handleException(Exception exception) {
        if (getActivity() == null) return;
        if (exception != null && StringUtils.getInstance().isNotBlank(exception.getMessage())) {
            ((MainActivity) getActivity()).logFetchFailure(exception);
        }
    }

    public void handleError(Throwable error) {
        if (getActivity() == null) return;
        if (error != null && StringUtils.getInstance().isNotBlank(error.getMessage())) {
            ((MainActivity) getActivity()).logCallFailure(error);
        }
    }

    /**
     * Forwards only when the result holds a value and the fragment is still attached.
     */
    public void handleResult(Publisher<Boolean> result) {
        if (result != null && result.getValue() != null && getActivity() != null) {
            ((MainActivity) getActivity()).handleConfigResult(result);
        }
    }

    @Override
    public void onDestroy() {
        CrashReporter.getInstance().logMessage("Destroy Fragment: " + this.getClass().getSimpleName());
        releaseResources();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // viewModel stays null if the fragment is detached or no class is given, so subclasses
        // null-check it.
        if (getActivity() != null) {
            if (getViewModelClass() != null)
                this.viewModel = new ViewModelProvider(getActivity()).get(getViewModelClass());
        } else CrashReporter.getInstance().logMessage("My ViewModel null!");

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).logItemEventIfActive(this.getClass().getSimpleName());
        }
        // initData runs first so that any state it sets is ready before the first observed value
        // arrives.
        initData();
        observeViewModel();
    }
}
