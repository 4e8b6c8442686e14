package com.zenrenia.locat.view.setup

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.SavedStateViewModelFactory
import app.analytics.AnalyticsEvents
import app.analytics.SnackbarHelper
import app.setup.AgreementFragment
import app.setup.BirthFragment
import app.setup.DescriptionFragment
import app.setup.FaceFragment
import app.setup.GenderFragment
import app.setup.NameFragment
import app.setup.SetupListener
import app.ui.sheet.AlertSheet
import app.ui2.BaseActivity
import com.zenrenia.locat.R
import com.zenrenia.locat.core.ApiCode
import com.zenrenia.locat.core.ApiService
import com.zenrenia.locat.data.User
import com.zenrenia.locat.data.UserViewModel
import com.zenrenia.locat.view.SplashActivity
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView

/**
 * Walks the user through an ordered list of setup steps one fragment at a time, writes each answer
 * into the shared ApiService.me, and saves the user once the last step in the list reports back.
 */
class SetupActivity : BaseActivity(),
    SetupListener {

    private val viewModel: UserViewModel by viewModels {
        SavedStateViewModelFactory(application, this, null)
    }

    /**
     * The index of a step in this list drives both forward and back navigation. The default omits
     * Description. onCreate may replace the list with one passed in the intent.
     */
    private var profileTypes: ArrayList<ProfileType> =
        arrayListOf(
            ProfileType.Name,
            ProfileType.Birth,
            ProfileType.Gender,
            ProfileType.Face,
            ProfileType.Agreement)

    /**
     * onCreate resets this to the first entry of profileTypes. On recreation,
     * onRestoreInstanceState runs after onCreate and overwrites it, so onResume shows the saved
     * step.
     */
    private var currentType = ProfileType.Name

    enum class ProfileType {
        Name,
        Birth,
        Gender,
        Face,
        Agreement,
        Description,
    }

    private fun showFragment() {
        if (profileTypes.isEmpty()) return

        supportFragmentManager.beginTransaction().apply {
            // The last step tells its fragment that it finishes the setup
            val finished: Boolean = profileTypes.last() == currentType
            when (currentType) {
                // replace drops whatever fragment is in the container, so only one step is ever
                // shown.
                ProfileType.Name ->  replace(
                    R.id.fragment_container,
                    NameFragment.newInstance(finished)
                )
                ProfileType.Birth -> replace(
                    R.id.fragment_container,
                    BirthFragment.Companion.newInstance(finished)
                )
                ProfileType.Gender -> replace(
                    R.id.fragment_container,
                    GenderFragment.Companion.newInstance(finished)
                )
                ProfileType.Face -> replace(
                    R.id.fragment_container,
                    FaceFragment.newInstance(finished)
                )
                ProfileType.Agreement -> replace(
                    R.id.fragment_container,
                    AgreementFragment.Companion.newInstance()
                )
                ProfileType.Description -> replace(
                    R.id.fragment_container,
                    DescriptionFragment.newInstance()
                )
            }
            commit()
        }
    }

    // Moves to the step after [type], or saves the user once every step is done
    private fun advance(type: ProfileType) {
        // For example, with the default list, advance(Gender) finds index 2 and moves to Face.
        // advance(Agreement) finds index 4, getOrNull(5) is null, and the save branch runs.
        val index = profileTypes.indexOf(type)
        val nextType: ProfileType? = profileTypes.getOrNull(index + 1)
        if (nextType != null) {
            currentType = nextType
            // runOnUiThread runs the swap at once when already on the main thread, and otherwise
            // posts it there.
            runOnUiThread { showFragment() }
        } else {
            // The checks run in order. An existing valid user is updated; otherwise a new one is
            // created if canRegister allows it. The outcome of either call comes back through
            // apiCodeLiveData, observed in onCreate. If neither applies, the dialog sends the user
            // to SplashActivity.
            when {
                viewModel.isValidUser() -> {
                    viewModel.updateUser()
                }
                ApiService.me.canRegister() -> {
                    viewModel.createUser()
                }
                else -> {
                    AlertDialog.Builder(this)
                        .setMessage(R.string.error_default)
                        .setPositiveButton(R.string.confirm) { _, _ ->
                            switchTo(SplashActivity::class.java)
                        }.show()
                }
            }
        }
    }

    override fun onDescriptionEntered(value: String) {
        ApiService.me.apply {
            this.description = value
        }

        advance(ProfileType.Description)
    }

    /**
     * Each step callback stores its value on ApiService.me before calling advance. That way the
     * user saved after the last step already holds every answer. Analytics is logged after
     * advancing.
     */
    override fun onNameChanged(value: String) {
        ApiService.me.apply {
            this.name = value
        }
        advance(ProfileType.Name)

        AnalyticsEvents.logOnboardingName(analytics)
    }

    override fun onFaceChanged(face: String) {
        ApiService.me.apply {
            this.face = face
        }
        advance(ProfileType.Face)

        AnalyticsEvents.logOnboardingPhotoProfile(analytics)
    }

    override fun onBackPressed() {
        // On the first step, index is 0 and getOrNull(-1) is null, so the discard sheet appears.
        // The activity finishes only if the sheet reports true. super is never called, so Back
        // alone never closes the activity.
        val index = profileTypes.indexOf(currentType)
        val previousType: ProfileType? = profileTypes
            .getOrNull(index - 1)
        if (previousType != null) {
            currentType =
                previousType
            runOnUiThread { showFragment() }
        } else {
            AlertSheet.create(
                getString(R.string.alert_discard),
                R.drawable.ic_pen,
                getString(R.string.close)
            ).apply { resultCallback = { if (it) finish() } }.show(supportFragmentManager, "LocatAlertSheet")
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // The keys must match those written in onSaveInstanceState.
        profileTypes = savedInstanceState.getSerializable("keyProfileTypes") as ArrayList<ProfileType>
        currentType = savedInstanceState.getSerializable("keyCurrentType") as ProfileType

        // This swaps in the saved copy of the shared user, so answers given before the activity
        // was recreated are kept.
        ApiService.me = savedInstanceState.getSerializable("keyCurrentUser") as User
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // "keyProfileTypes" is also the extra name onCreate reads from the intent, so the saved
        // list and a launched list use the same format.
        outState.putSerializable("keyProfileTypes", profileTypes)
        outState.putSerializable("keyCurrentType", currentType)
        outState.putSerializable("keyCurrentUser", ApiService.me)
    }

    override fun onSubmit(birth: String, year: String) {
        ApiService.me.apply {
            this.birth = birth
        }
        advance(ProfileType.Birth)

        AnalyticsEvents.logOnboardingBirth(analytics, year)
        AnalyticsEvents.logUserAge(analytics, ApiService.me.age)
    }

    override fun onGenderSelected(gender: Int) {
        ApiService.me.apply {
            this.gender = gender
        }
        advance(ProfileType.Gender)

        AnalyticsEvents.logOnboardingGender(analytics, gender)
        AnalyticsEvents.logUserGender(analytics, gender)
    }

    override fun onAgreementAccepted() {
        advance(ProfileType.Agreement)
        AnalyticsEvents.logOnboardingTerms(analytics)
    }

    /**
     * This opens the cropper with a 1:1 oval crop. Its result returns to onActivityResult under
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    override fun onNext() {
        CropImage.activity()
            .setAspectRatio(1, 1)
            .setCropShape(CropImageView.CropShape.OVAL)
            .setGuidelines(CropImageView.Guidelines.ON)
            .start(this)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val result = CropImage.getActivityResult(data)
            // Only the cropped image's uri goes to the view model here. In this class, the Face
            // step moves forward only when onFaceChanged is called.
            viewModel.setUserFaceUri(result.uri)
        }
    }

    /* Lifecycle */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setup)

        // If the extra is missing or is not an ArrayList, the as? cast gives null, and the elvis
        // keeps the default list.
        profileTypes = intent.extras?.getSerializable(
            "keyProfileTypes") as? ArrayList<ProfileType> ?: profileTypes
        currentType = profileTypes.first()

        // REQUEST and INITIAL return early, and SUCCESS and DUPLICATE_USER finish the activity.
        // Only SUCCESS sets RESULT_OK. Every other code falls through to the error snackbar below.
        viewModel.apiCodeLiveData().observe(this, {
            when (it) {
                ApiCode.REQUEST -> {
                    showProgressDialog()
                    return@observe
                }
                ApiCode.INITIAL -> {
                    return@observe
                }
                ApiCode.SUCCESS -> {
                    dismissProgressDialog()
                    setResult(Activity.RESULT_OK)
                    finish()
                    return@observe
                }
                ApiCode.DUPLICATE_USER -> {
                    finish()
                    return@observe
                }
                else -> { /* any other code is shown as an error below */ }
            }

            SnackbarHelper.showTopSnackbar(
                rootView,
                getString(R.string.error_default))
        })
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, including after recreation and after returning from the
        // cropper. Each time it rebuilds the fragment for currentType.
        showFragment()
    }

}
