/*
 * Error screen plus its launcher. reportError packs an ErrorInfo, the throwable's stack trace and
 * a return activity class into intent extras, then starts this activity through the given handler.
 * onCreate reads them back into the message and details texts and registers with UiHelper, and
 * onDestroy clears that registration. Back opens the return activity, if one was given, and
 * finishes.
 */
package org.renmelix.playtube.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import org.renmelix.playtube.R;
import org.renmelix.playtube.util.UiHelper;

import java.io.Serializable;

/**
 * Shows an error and its details; back returns to the activity the report names.
 */
public class ErrorActivity extends AppCompatActivity {
    private static final String EXTRA_INFO = "error_info";
    private static final String EXTRA_DETAILS = "error_details";
    private static final String EXTRA_RETURN = "return_activity";

    private Class<?> returnActivity;

    public static class ErrorInfo implements Serializable {
        public final UserAction userAction;
        public final String serviceName;
        public final String request;
        /**
         * A string resource id, later passed to setText(int).
         */
        public final int message;

        private ErrorInfo(UserAction userAction, String serviceName, String request, int message) {
            this.userAction = userAction;
            this.serviceName = serviceName;
            this.request = request;
            this.message = message;
        }

        public static ErrorInfo make(UserAction userAction, String serviceName, String request, int message) {
            return new ErrorInfo(userAction, serviceName, request, message);
        }
    }

    /**
     * Opens the error screen for e through handler. rootView is not used: the screen always opens.
     */
    public static void reportError(Handler handler, final Context context, Throwable e, Class<?> returnActivity, View rootView, ErrorInfo errorInfo) {
        // NEW_TASK is required because the context may not be an activity.
        final Intent intent = new Intent(context, ErrorActivity.class)
                .putExtra(EXTRA_INFO, errorInfo)
                .putExtra(EXTRA_DETAILS, Log.getStackTraceString(e))
                .putExtra(EXTRA_RETURN, returnActivity)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The start runs on the handler's looper once it reaches this message, not inside the
        // caller.
        handler.post(() -> context.startActivity(intent));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        ErrorInfo info = (ErrorInfo) getIntent().getSerializableExtra(EXTRA_INFO);
        // A Class is Serializable, so it travels as an extra; null when none was given, and back
        // then only finishes.
        returnActivity = (Class<?>) getIntent().getSerializableExtra(EXTRA_RETURN);
        ((TextView) findViewById(R.id.error_message)).setText(info.message);
        ((TextView) findViewById(R.id.error_details)).setText(getString(R.string.error_details_text,
                info.userAction, info.serviceName, info.request, getIntent().getStringExtra(EXTRA_DETAILS)));
        findViewById(R.id.error_back).setOnClickListener(v -> onBackPressed());
        UiHelper.getInstance().setShownError(this);
    }

    @Override
    public void onBackPressed() {
        if (returnActivity != null) {
            // CLEAR_TOP reuses an existing instance in the task and closes the activities above
            // it, instead of stacking a new copy.
            startActivity(new Intent(this, returnActivity).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // With the registration cleared, UiHelper.dismissError has nothing to finish.
        UiHelper.getInstance().setShownError(null);
        super.onDestroy();
    }
}
