package app.setup;

/**
 * Callbacks for the setup flow: field changes, navigation, submission and results.
 */
public interface SetupListener {

    void onResult(int result);

    void onSubmit(String nick, String birth);

    void onNameChanged(String text);

    void onBirthChanged(String text);

    void onGenderChanged(String gender);

    void onBack();

    void onNext();

}
