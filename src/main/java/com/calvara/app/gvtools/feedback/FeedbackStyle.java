/*
 * Holds the look, wording and animations of the feedback screen, and reaches GVFeedbackActivity as
 * a Serializable intent extra. Most values are Android resource ids preset from the app's
 * resources, while text values start as null. Callers set fields through the setters before
 * launching. The activity reads them in setupViews, on open and on finish, and it either skips
 * zero ids or passes them through. The type string is fixed at construction.
 */
package com.calvara.app.gvtools.feedback;

import art.color.planet.paint.R;

import java.io.Serializable;

public class FeedbackStyle implements Serializable {

    /**
     * Sent as the type argument of the Feedback_Show and Feedback_Send analytics events.
     */
    private final String feedbackType;

    public FeedbackStyle(String feedbackType) {
        this.feedbackType = feedbackType;
    }


    // all paddings default to the same dimension
    private int backIconPaddingLeft = R.dimen.back_icon_padding;
    /**
     * Field initializers run in declaration order, so each padding copies the one above it. There
     * are no setters, so all four stay equal to back_icon_padding, and the activity reads them as
     * dimension resource ids.
     */
    private int backIconPaddingTop = backIconPaddingLeft;
    private int backIconPaddingRight = backIconPaddingTop;
    private int backIconPaddingBottom = backIconPaddingRight;

    /**
     * Takes a color resource id, not a color value, because the activity resolves it through
     * ContextCompat.getColor; leaving it 0 keeps the icon untinted.
     */
    public void setBackIconTint(int backIconTint) {
        this.backIconTint = backIconTint;
    }

    /**
     * Applied when the activity opens; 0 for either value means no animation on that side.
     */
    public void setEnterExitAnim(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
    }

    public void setInputHint(String inputHint) {
        this.inputHint = inputHint;
    }

    /**
     * Applied right after finish, including when the screen closes from the back button or after
     * submission.
     */
    public void setFinishAnims(int finishEnterAnim, int finishExitAnim) {
        this.finishEnterAnim = finishEnterAnim;
        this.finishExitAnim = finishExitAnim;
    }

    public void setSubmitText(String submitText) {
        this.submitText = submitText;
    }

    public void setSubmitBackground(int submitBackground) {
        this.submitBackground = submitBackground;
    }

    /**
     * Must be a color resource id, because the activity resolves it with ContextCompat.getColor.
     */
    public void setSubmitColor(int submitColor) {
        this.submitColor = submitColor;
    }

    public void setToolbarVisible(boolean toolbarVisible) {
        this.toolbarVisible = toolbarVisible;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * A style resource id. The activity applies it only when nonzero and sets the title color
     * afterwards, so titleColor overrides any color the appearance defines.
     */
    public void setTitleAppearance(int titleAppearance) {
        this.titleAppearance = titleAppearance;
    }

    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }

    private String title;
    private int titleColor = R.color.title_text;
    private int titleAppearance;
    private int titleBackground;

    private String inputHint;
    private int inputBackground = R.drawable.input_background;
    private int inputAppearance;
    private String submitText;
    private int submitColor = R.color.submit_text;
    private int submitBackground = R.drawable.submit_background;
    private int submitAppearance;
    private String successMessage;

    private int backIcon = R.drawable.ic_back;
    private int backIconTint;

    private int rootBackground = R.color.root_background;
    private int toolbarBackground = R.color.toolbar_background;

    private boolean toolbarVisible = true;

    private int enterAnim;
    private int exitAnim;
    private int finishEnterAnim;
    private int finishExitAnim;

    public int getBackIconTint() {
        return backIconTint;
    }

    public int getBackIconPaddingBottom() {
        return backIconPaddingBottom;
    }

    public int getBackIconPaddingLeft() {
        return backIconPaddingLeft;
    }

    public int getBackIconPaddingRight() {
        return backIconPaddingRight;
    }

    public int getBackIconPaddingTop() {
        return backIconPaddingTop;
    }

    public int getBackIcon() {
        return backIcon;
    }

    public int getRootBackground() {
        return rootBackground;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    public int getToolbarBackground() {
        return toolbarBackground;
    }

    public String getInputHint() {
        return inputHint;
    }

    public int getInputBackground() {
        return inputBackground;
    }

    public int getInputAppearance() {
        return inputAppearance;
    }

    public int getFinishEnterAnim() {
        return finishEnterAnim;
    }

    public int getFinishExitAnim() {
        return finishExitAnim;
    }

    public String getFeedbackType() {
        return feedbackType;
    }

    public String getSubmitText() {
        return submitText;
    }

    public int getSubmitBackground() {
        return submitBackground;
    }

    public int getSubmitColor() {
        return submitColor;
    }

    public int getSubmitAppearance() {
        return submitAppearance;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleBackground() {
        return titleBackground;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getTitleAppearance() {
        return titleAppearance;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    public boolean isToolbarVisible() {
        return toolbarVisible;
    }
}
