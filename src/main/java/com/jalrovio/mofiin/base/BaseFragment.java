/*
 * Common base that builds each screen as one RelativeLayout stacking the subclass's content with
 * shared error and empty views. It binds the shared widgets with ButterKnife and implements
 * BaseView on top of them. It also owns a progress-style loading dialog, toasts, URL opening, the
 * login-required dialog and a timed feedback popup from FeedbackManager. Update-required and
 * unauthenticated requests are forwarded to the host activity, which must be a BaseActivity.
 * Methods that touch views work only between onCreateView and onDestroyView, while the bound
 * fields are set.
 */
package com.jalrovio.mofiin.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Feedback;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.custom.dialog.FeedbackDialog;
import com.jalrovio.mofiin.custom.dialog.RequireLoginDialog;
import com.jalrovio.mofiin.custom.dialog.ThankForFeedbackDialog;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.helper.FeedbackManager;
import com.jalrovio.mofiin.monetization.MonetizationTabFragment;
import com.jalrovio.mofiin.shared.RetryListener;

public abstract class BaseFragment extends Fragment implements BaseView {
    private static final String TAG = BaseFragment.class.getName();
    /**
     * Holds the subclass view from createContentView; it is nulled in onDestroyView.
     */
    protected View contentView;

    @BindView(R.id.emptyView_imgEmpty)
    public ImageView imgEmpty;
    @BindView(R.id.errorView_imgError)
    public ImageView imgError;

    /**
     * Created in onCreateView, and lazily in showLoading if it is null. hideLoading and
     * onDestroyView dismiss it.
     */
    public SweetAlertDialog loadingDialog;
    @BindView(R.id.errorView_tvErrorMessage)
    public TextView tvErrorMessage;
    @BindView(R.id.baseFragment_prgLoading)
    public ProgressBar pgbLoading;
    @BindView(R.id.errorView_btnRetry)
    public Button btnRetry;
    @BindView(R.id.emptyView_tvEmptyMessage)
    public TextView tvEmptyMessage;

    protected RelativeLayout rootLayout;
    protected View errorView;
    protected View emptyView;
    private Unbinder butterKnifeUnbinder;
    /**
     * Becomes true only once a feedback dialog actually opens. From then on, checkFeedbackPopup
     * does nothing for this fragment instance.
     */
    private boolean feedbackShown;

    /**
     * Called once per onCreateView, after the error and empty views are inflated. The returned
     * view fills the whole root layout.
     */
    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Subclasses may override this with their own error layout, but it must still hold the
     * required errorView ids or binding fails.
     */
    protected View createErrorView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.view_error, container, false);
    }

    /**
     * The popup is looked up by this fragment's class name. Its delay is in seconds, so a delay of
     * 3 posts the dialog 3000 ms later.
     */
    public void checkFeedbackPopup() {
        if (!feedbackShown) {
            Feedback feedback = FeedbackManager.getInstance().findFeedbackByScreen(getClass().getName());
            if (feedback != null && feedback.isPopup()) {
                new Handler().postDelayed(() -> {
                    showFeedbackDialog(feedback);
                }, feedback.getDelay() * 1000);
            }
        }

    }

    private void showFeedbackDialog(Feedback feedback) {
        // The fragment may have been detached during the delay. In that case nothing is shown and
        // feedbackShown stays false.
        if (getActivity() != null && isAdded()) {
            feedbackShown = true;
            FeedbackDialog dialog = new FeedbackDialog(getContext());
            // The dialog cannot be cancelled by the back key or by touching outside it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.showFeedback(feedback);
            dialog.setListener(message -> {
                submitFeedback(feedback, message);
            });
        }
    }

    /**
     * The feedback is sent and then removed from FeedbackManager. A thank-you dialog is shown next
     * and dismissed after 2000 ms.
     */
    private void submitFeedback(Feedback feedback, String message) {
        MApplication.getInstance().submitFeedback(feedback.getId(), message);
        FeedbackManager.getInstance().removeFeedback(feedback);
        ThankForFeedbackDialog dialog = new ThankForFeedbackDialog(getContext());
        dialog.show();
        new Handler().postDelayed(() -> {
            dismissThankDialog(dialog);
        }, 2000);
    }

    /**
     * The isShowing check skips a dialog that is already closed.
     */
    private static void dismissThankDialog(ThankForFeedbackDialog dialog) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void openActivity(Class<? extends Activity> activity) {
        startActivity(new Intent(getActivity(), activity));
    }

    @Override
    public void showErrorWithRetry(String message, RetryListener retryListener) {
        // Only errorView is made visible; content and empty views keep their state. The error view
        // draws above the content because of the order views are added.
        errorView.setVisibility(View.VISIBLE);
        tvErrorMessage.setText(message);
        // A null listener leaves whatever listener btnRetry already had.
        if (retryListener != null) {
        btnRetry.setOnClickListener(view -> {
            retryOnErrorClick(retryListener, view);
        });
        }
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    protected View createEmptyView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.view_empty, container, false);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideProgressBar() {
        pgbLoading.setVisibility(View.GONE);
    }

    /**
     * An empty message keeps the previous empty-view text. This uses the same btnRetry as
     * showErrorWithRetry, so it replaces that listener.
     */
    @Override
    public void showEmptyWithRetry(String message, RetryListener retryListener) {
        emptyView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(message)) {
            tvEmptyMessage.setText(message);
        }
        if (retryListener != null) {
        btnRetry.setOnClickListener(view -> {
            retryOnEmptyClick(retryListener, view);
        });
        }
    }

    @Override
    public void showRequireLoginDialog(boolean hasData) {
        RequireLoginDialog requireLoginDialog = new RequireLoginDialog(getContext(), hasData);
        requireLoginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        requireLoginDialog.show();
    }

    public void showMessageRes(int messageResId) {
        showMessage(getString(messageResId));
    }

    /**
     * Null or empty URLs do nothing. URLs containing "loto" are withheld from guests, who get the
     * login prompt through showRequireLoginDialog. Other URLs open only when some activity resolves them;
     * otherwise a log line is written.
     */
    public void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("loto") && SessionStore.isGuest()) {
                showRequireLoginDialog();
            } else {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                // getActivity() must be non-null here, so the fragment has to be attached.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Log.d(MonetizationTabFragment.class.getName(), "No Intent available to handle action");
                }
            }
        }
    }

    @Override
    public void showLoading() {
        // Normally onCreateView has already set this. The lazy build covers a null field, using
        // the same settings.
        if (loadingDialog == null) {
            loadingDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
            loadingDialog.setTitleText(getString(R.string.loading));
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.getProgressHelper().setBarColor(ContextCompat.getColor(getContext(), R.color.orange));
        }
        if (!loadingDialog.isShowing()) {
            // show() can throw when the host window is gone; the failure is only logged.
            try {
                loadingDialog.show();
            } catch (Exception e) {
                Log.v(TAG, "Error when show dialog");
            }
        }

    }

    @Override
    public void hideLoading() {
        // A null dialog or a failing dismiss lands in the catch and is only logged.
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
            Log.v(TAG, "Error when hide dialog");
        }
    }

    /**
     * Subclasses return false to skip the feedback popup check in onViewCreated.
     */
    public boolean shouldShowFeedback() {
        return true;
    }

    @Override
    public void showProgressBar() {
        pgbLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showContentView() {
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }

    /**
     * Content, error and empty views are added in that order, so later ones draw on top.
     * ButterKnife binds only after all three are attached, because the bound ids
     * live inside them. A fresh loading dialog is built on each view creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_base, container, false);
        this.errorView = this.createErrorView(inflater, container);
        // Error and empty views start hidden, so only the content shows at first.
        this.errorView.setVisibility(View.GONE);
        this.emptyView = this.createEmptyView(inflater, container);
        this.emptyView.setVisibility(View.GONE);
        this.contentView = this.createContentView(inflater, container, savedInstanceState);
        this.rootLayout.addView(this.contentView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.rootLayout.addView(this.errorView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.rootLayout.addView(this.emptyView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The unbinder is kept so onDestroyView can release the bound fields.
        this.butterKnifeUnbinder = ButterKnife.bind(this, this.rootLayout);
        loadingDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.setTitleText(getString(R.string.loading));
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.getProgressHelper().setBarColor(ContextCompat.getColor(getContext(), R.color.orange));
        return this.rootLayout;
    }

    @Override
    public void onDestroy() {
        // Runs after onDestroyView, which has already released the bound views.
        this.rootLayout = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife fields, so later calls to methods that touch views would hit null
        // fields.
        this.butterKnifeUnbinder.unbind();
        this.errorView = null;
        this.tvErrorMessage = null;
        this.pgbLoading = null;
        this.contentView = null;
        // Closes a loading dialog left open so it does not outlive the fragment's view.
        loadingDialog.dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, but checkFeedbackPopup does nothing once feedbackShown is
        // true.
        if (shouldShowFeedback()) {
            checkFeedbackPopup();
        }
    }

    @Override
    public void hideContentView() {
        // If a subclass returns two placeholder views, both become visible while the content is
        // gone. showContentView does not hide them again.
        this.contentView.setVisibility(View.GONE);
        View[] extra = this.getExtraViews();
        if (extra != null && extra.length > 0) {
            View[] views = extra;
            int count = extra.length;

            for (int index = 0; index < count; ++index) {
                View view = views[index];
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Subclasses return the views to reveal when the content is hidden; null means none.
     */
    protected View[] getExtraViews() {
        return null;
    }

    /**
     * Needs the host activity to be a BaseActivity. getActivity() is null once the fragment is
     * detached, and the call then fails.
     */
    @Override
    public void showUpdateRequired() {
        ((BaseActivity) getActivity()).showUpdateRequired();
    }

    /**
     * Same cast as above; BaseActivity then restarts at the login screen with a cleared task.
     */
    @Override
    public void showUnauthenticated() {
        ((BaseActivity) getActivity()).showUnauthenticated();
    }

    @Override
    public boolean isActive() {
        // Reports false for every fragment unless a subclass overrides it.
        return false;
    }

    /**
     * Both retry helpers ignore the clicked view and only call onRetry.
     */
    private static void retryOnErrorClick(RetryListener retryListener, View view) {
        retryListener.onRetry();
    }

    private static void retryOnEmptyClick(RetryListener retryListener, View view) {
        retryListener.onRetry();
    }

    /**
     * Same default as BaseActivity: no extra data is passed to the dialog.
     */
    @Override
    public void showRequireLoginDialog() {
        showRequireLoginDialog(false);
    }
}
