/*
 * Explains a missing runtime permission and sends the user to this app's system settings page to
 * grant it. onCreate reads from the launching intent which permission to explain and fills the
 * label, description and button text for it. It finishes at once if the extra is missing or is not
 * a handled kind. onResume re-checks the matching permission each time the screen comes to the
 * foreground, including first display and return from settings, and closes the activity once it is
 * granted. The permissionType field carries the chosen kind from onCreate to onResume.
 */
package com.zenrenia.locat.view.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenrenia.locat.R;
import app.analytics.PermissionRequestCode;
import app.ui2.BaseActivity;
import com.google.android.material.button.MaterialButton;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionActivity extends BaseActivity {
    /**
     * Set only when the intent carries a PermissionRequestCode; otherwise it stays null and
     * onResume simply finishes.
     */
    public PermissionRequestCode permissionType;

    public TextView labelView;
    public TextView descriptionView;
    public MaterialButton actionButton;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_permission);

        final View label = findViewById(R.id.permission_label_view);
        // The Kotlin check throws IllegalStateException if the layout lacks this id, so a layout
        // change fails here rather than later.
        Intrinsics.checkExpressionValueIsNotNull(label, "findViewById(R.id.permission_label_view)");
        this.labelView = (TextView) label;

        final View description = findViewById(R.id.permission_description_view);
        Intrinsics.checkExpressionValueIsNotNull(description, "findViewById(R.id.permission_description_view)");
        this.descriptionView = (TextView) description;

        final View button = findViewById(R.id.action_button);
        Intrinsics.checkExpressionValueIsNotNull(button, "findViewById(R.id.action_button)");
        this.actionButton = (MaterialButton) button;

        MaterialButton actionButton = this.actionButton;

        if (actionButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("actionButton");
            throw null;
        }

        // The button does not request the permission itself; it only opens settings, and onResume
        // decides whether to leave.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                Intrinsics.checkExpressionValueIsNotNull(view, "it");

                if (view == null) {
                    Intrinsics.checkNotNullParameter(null, "view");
                    throw null;
                }

                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);

                final Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // fromParts builds a package: URI with this app's package name, which points the
                // app-details settings screen at this app.
                intent.setData(Uri.fromParts("package", PermissionActivity.this.getPackageName(), null));
                startActivity(intent);
            }
        });

        final Intent intent = this.getIntent();
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        final Bundle extras = intent.getExtras();
        Object permission;
        if (extras != null) {
            // Read as a Serializable because the extra is an enum; callers must put it under
            // keyPermission.
            permission = extras.getSerializable("keyPermission");
        } else {
            permission = null;
        }
        // Anything that is not a PermissionRequestCode, including a missing extra, becomes null
        // and leads to finish below.
        final PermissionRequestCode requestCode = (PermissionRequestCode) (permission instanceof PermissionRequestCode ? permission : null);
        if (requestCode != null) {
            this.permissionType = requestCode;
            PermissionRequestCode code = this.permissionType;
            if (code != null) {
                // Location and Storage each set all three texts and return; any other code falls
                // through to finish.
                switch (code) {
                    case Location:
                        TextView labelView = this.labelView;
                        if (labelView != null) {
                            labelView.setText(R.string.location_enable);
                            TextView descriptionView = this.descriptionView;
                            if (descriptionView != null) {
                                descriptionView.setText(R.string.location_description);
                                actionButton = this.actionButton;
                                if (actionButton != null) {
                                    actionButton.setText(R.string.location_allow);
                                    return;
                                }
                                else {
                                    Intrinsics.throwUninitializedPropertyAccessException("actionButton");
                                    throw null;
                                }
                            }
                            else {
                                Intrinsics.throwUninitializedPropertyAccessException("descriptionView");
                                throw null;
                            }
                        }
                        else {
                            Intrinsics.throwUninitializedPropertyAccessException("labelView");
                            throw null;
                        }
                    case Storage:
                        labelView = this.labelView;
                        if (labelView != null) {
                            labelView.setText(R.string.storage_enable);
                            TextView descriptionView = this.descriptionView;
                            if (descriptionView != null) {
                                descriptionView.setText(R.string.storage_description);
                                actionButton = this.actionButton;
                                if (actionButton != null) {
                                    actionButton.setText(R.string.storage_allow);
                                    return;
                                }
                                else {
                                    Intrinsics.throwUninitializedPropertyAccessException("actionButton");
                                    throw null;
                                }
                            }
                            else {
                                Intrinsics.throwUninitializedPropertyAccessException("descriptionView");
                                throw null;
                            }
                        }
                        else {
                            Intrinsics.throwUninitializedPropertyAccessException("labelView");
                            throw null;
                        }
                    default:
                        break;
                }
            }
            // Reached only for codes other than Location and Storage.
            this.finish();
        }
        else {
            this.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        final PermissionRequestCode code = this.permissionType;
        if (code != null) {
            switch (code) {
                // Either fine or coarse access is enough to close the screen, so granting only
                // approximate location still finishes it.
                case Location:
                    // stay while neither location permission is granted
                    if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    break;
                case Storage:
                    // Only write access is checked; once it is granted, the break leads to finish.
                    final int check = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
                    if (check == PackageManager.PERMISSION_GRANTED) {
                        break;
                    }
                    return;
                default:
                    break;
            }
        }

        // Also reached when permissionType is null or an unhandled code, so those cases never stay
        // on screen.
        finish();
    }
}
