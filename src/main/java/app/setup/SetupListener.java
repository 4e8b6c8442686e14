/*
 * Callbacks for setup input: an int gender, two strings on submit, description, name and face
 * text, agreement and advancing.
 */
package app.setup;

public interface SetupListener {

    void onGenderSelected(int gender);

    void onSubmit(String birth, String year);

    void onDescriptionEntered(String text);

    void onNameChanged(String text);

    void onFaceChanged(String face);

    void onAgreementAccepted();

    void onNext();

}
