/*
 * Checks the profile-completion flow in Robolectric: the five-step form from intro to success, the
 * profile gate that decides whether a user counts as complete, and the location picker for cities,
 * districts and wards. The helpers reach step pages through the pager's ProfilePagerAdapter and
 * drive the pager's scroll by hand until it settles. The picker is opened and finished through
 * ForResult so its result reaches the form. Values are checked on the backend user as well as in
 * SessionStore.
 */
package com.jalrovio.mofiin.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.request.ProfileService;
import com.jalrovio.mofiin.api.service.UserApi;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.api.viewmodel.defination.Gender;
import com.jalrovio.mofiin.api.viewmodel.param.UpdateProfileParam;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.auth.ProfilePagerAdapter;
import com.jalrovio.mofiin.utils.TimeUtils;
import com.jalrovio.mofiin.v2.main.MainActivity;

import java.util.Calendar;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.Accounts;
import host.AppHost;
import host.ForResult;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    /**
     * JUnit creates a new instance for each test, so each test gets its own AppHost.
     */
    private final AppHost host = new AppHost();

    /** Later tests start as a fresh install would: the session lives in static fields that outlive a test. */
    @After
    public void signOut() {
        SessionStore.logout();
    }

    /**
     * Searches only the fragments the activity's manager holds at the moment, returning null when
     * none matches, so it can be polled until a fragment appears.
     */
    private static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : ((CompleteProfileActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private static View step(CompleteProfileFragment form, int position, int viewId) {
        // The page's fragment must already have a view, or getView returns null; positions run
        // from 0 for gender to 4 for email.
        return ((ProfilePagerAdapter) form.viewPager.getAdapter()).getFragment(position).getView().findViewById(viewId);
    }

    /** Taps Next and waits until the pager has settled on the step (drawing the frames Robolectric does not draw). */
    private void next(CompleteProfileFragment form, int expectedStep) {
        // Starts at -1, which is not a scroll state, so the wait cannot pass before the pager has
        // reported a change.
        int[] state = {-1};
        ViewPager.SimpleOnPageChangeListener settled = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int newState) {
                state[0] = newState;
            }
        };
        form.viewPager.addOnPageChangeListener(settled);
        host.click(form.btnNext);
        assertTrue(host.until(() -> {
            // computeScroll advances the pager's scroller on each poll, so the page reaches its
            // place and reports SCROLL_STATE_IDLE.
            form.viewPager.computeScroll();
            return form.viewPager.getCurrentItem() == expectedStep && state[0] == ViewPager.SCROLL_STATE_IDLE;
        }, 15000));
        // Removed after each wait so listeners do not pile up across steps.
        form.viewPager.removeOnPageChangeListener(settled);
    }

    private static User backendUser() {
        // Reads the user straight from the backend, so the checks do not depend on the app's own
        // copy.
        return ApiClient.createService(UserApi.class).getUser().blockingFirst().getData();
    }

    /**
     * J06: a new user goes from the intro through the five steps (the city from the picker) and the
     * form posts them (POST /me); the user then passes the profile gate and the success screen leads to main.
     */
    @Test
    public void newUserCompletesTheProfileStepByStep() {
        // A newly signed-in user starts with an incomplete profile.
        assertFalse(Accounts.signInNewFacebookUser().hasCompleteUpdateProfile());
        Activity activity = Robolectric.buildActivity(CompleteProfileActivity.class).setup().get();
        // The intro's OK must be tapped before the form fragment can be found.
        host.click(activity.findViewById(R.id.warningCompleteProfileView_btnOk));
        CompleteProfileFragment form = fragment(activity, CompleteProfileFragment.class);

        // Gender is required, so a toast shows and the pager stays on step 0.
        host.click(form.btnNext); // nothing picked yet
        assertEquals(activity.getString(R.string.please_select_gender), ShadowToast.getTextOfLatestToast());
        assertEquals(0, form.viewPager.getCurrentItem());
        // This choice is stored as Gender.FEMALE, as checked on the backend below.
        host.click(step(form, 0, R.id.completeProfileGenderFragment_imgGirl));
        next(form, 1);
        host.click(step(form, 1, R.id.completeProfileMarryStatus_lnlSingle));
        next(form, 2);

        host.click(step(form, 2, R.id.completeProfileLocationFragment_btnSelectLocation));
        Activity picker = ForResult.open(activity);
        ListView cities = picker.findViewById(R.id.editLocationActivity_listView);
        // The full city list loads first; more than one entry shows that it has arrived.
        assertTrue(host.until(() -> cities.getCount() > 1, 15000));
        ((EditText) picker.findViewById(R.id.editLocationActivity_edtSearch)).setText("LAKE");
        assertTrue(host.until(() -> cities.getCount() == 1, 15000));
        cities.performItemClick(null, 0, 0);
        // Returning the picker's result fills the location step, so Next can move on.
        ForResult.finish(activity, picker);

        next(form, 3);
        next(form, 4); // the birthday step offers the latest year first

        EditText email = (EditText) step(form, 4, R.id.completeProfileEmailFragment_edtEmail);
        // An empty email and then a malformed one each stop the form with a toast before the valid
        // one is posted.
        host.click(form.btnNext);
        assertEquals(activity.getString(R.string.please_input_email), ShadowToast.getTextOfLatestToast());
        email.setText("lan@home");
        host.click(form.btnNext);
        assertEquals(activity.getString(R.string.invalid_email_address), ShadowToast.getTextOfLatestToast());
        email.setText("lan@home.example");
        host.click(form.btnNext);
        // The success fragment appears only once the POST has finished.
        assertTrue(host.until(() -> fragment(activity, CompleteProfileSuccessFragment.class) != null, 15000));

        User stored = backendUser();
        assertEquals("lan@home.example", stored.getEmail());
        assertEquals(Gender.FEMALE, stored.getGender());
        assertEquals("Lakeside", stored.getCity());
        // The birthday step was passed unchanged, so its first year, the current year minus 10,
        // was saved.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 10, TimeUtils.getYear(stored.getBirthday()));
        // The session's user is updated too, so the gate now lets this user through.
        assertTrue(SessionStore.getUser().hasCompleteUpdateProfile());

        host.click(activity.findViewById(R.id.completeProfileFragment_btnOk));
        // OK on the success screen finishes the form and starts the new main screen.
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The profile gate: guests pass; a user needs an email, a known gender and a birthday. */
    @Test
    public void profileGateWantsEmailGenderAndBirthday() {
        // Signs out at the start because signOut runs only after each test, so this test does not
        // rely on the order tests run in.
        SessionStore.logout();
        host.launch(a -> { }, MainActivity.class, 20000);
        assertTrue(SessionStore.isGuest());
        // A guest counts as complete, so guests are not stopped by the gate.
        assertTrue(SessionStore.getUser().hasCompleteUpdateProfile());
        Accounts.signInNewFacebookUser();
        UpdateProfileParam param = new UpdateProfileParam();
        param.setEmail("minh@home.example");
        param.setGender(Gender.MALE);
        // Email and gender alone leave the profile incomplete, since there is no birthday yet.
        assertFalse(new ProfileService().updateProfile(param).blockingFirst().getData().hasCompleteUpdateProfile());
        param = new UpdateProfileParam();
        // This update sets only the year, and the profile turns complete, so the email and gender
        // from the first update were kept.
        param.setYear("1990");
        assertTrue(new ProfileService().updateProfile(param).blockingFirst().getData().hasCompleteUpdateProfile());
    }

    /** J06: the picker lists the districts of a city and the wards of a district, filtered by what is typed. */
    @Test
    public void pickerListsDistrictsAndWardsOfTheChosenPlace() {
        Intent districts = new Intent(RuntimeEnvironment.getApplication(), EditLocationActivity.class)
                .putExtra("LOCATION_TYPE", EditLocationActivity.LocationType.DISTRICT).putExtra("CITY", "riverton");
        ListView list = Robolectric.buildActivity(EditLocationActivity.class, districts).setup().get()
                .findViewById(R.id.editLocationActivity_listView);
        assertTrue(host.until(() -> list.getCount() == 2, 15000));
        assertEquals("Northbank", list.getItemAtPosition(0));
        // Copies the district intent, keeping CITY, and switches it to the wards of Southbank.
        Intent wards = new Intent(districts).putExtra("LOCATION_TYPE", EditLocationActivity.LocationType.WARD)
                .putExtra("DISTRICT", "Southbank");
        Activity picker = Robolectric.buildActivity(EditLocationActivity.class, wards).setup().get();
        ListView wardList = picker.findViewById(R.id.editLocationActivity_listView);
        assertTrue(host.until(() -> wardList.getCount() == 2, 15000));
        ((EditText) picker.findViewById(R.id.editLocationActivity_edtSearch)).setText("mill");
        assertTrue(host.until(() -> wardList.getCount() == 1, 15000));
        wardList.performItemClick(null, 0, 0);
        // Choosing an entry sets RESULT_OK and puts the chosen name under ADDRESS in the result
        // intent.
        assertEquals("Mill Ward", shadowOf(picker).getResultIntent().getStringExtra("ADDRESS"));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }
}
