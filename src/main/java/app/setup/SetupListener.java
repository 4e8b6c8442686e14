package app.setup;

/**
 * Callbacks for the setup flow: field changes, navigation, submission and results.
 */
public interface SetupListener {

    void onGenderSelected(int result);

    void onSubmit(String nick, String birth);

    void onDescriptionEntered(String text);

    void onNameChanged(String text);

    void onGenderChanged(String gender);

    void onAgreementAccepted();

    void onNext();

}
