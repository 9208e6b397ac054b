package app.paint.main.core.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import art.color.planet.paint.R;

import app.ui.dialog.BaseDialogFragment;

/**
 * Asks for agreement to the privacy policy and terms before the home screen is used. Accept and
 * decline report to the listener and close the dialog; the privacy, terms and partners links
 * report to the listener and leave the dialog open, so a choice is still needed afterwards. Back
 * does not close it.
 */
public class PrivacyAgreementDialog extends BaseDialogFragment {

    public interface ActionListener {
        void onPrivacyClick();

        void onTermsClick();

        void onAccept();

        void onDecline();

        void onPartnersClick();
    }

    private ActionListener actionListener;

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_privacy_agreement;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.privacy_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onAccept();
                }
                dismissSafely();
            }
        });
        view.findViewById(R.id.privacy_decline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may end the process, so the dialog is closed first.
                dismissSafely();
                if (actionListener != null) {
                    actionListener.onDecline();
                }
            }
        });
        view.findViewById(R.id.privacy_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onPrivacyClick();
                }
            }
        });
        view.findViewById(R.id.terms_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onTermsClick();
                }
            }
        });
        view.findViewById(R.id.partners_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onPartnersClick();
                }
            }
        });
    }
}
