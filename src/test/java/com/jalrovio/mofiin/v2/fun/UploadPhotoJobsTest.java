/*
 * Robolectric tests drive the photo upload flow end to end against the backend that AppHost.start
 * brings up once per class. The flow covers picking a photo from the Fun tab, filling in and
 * sharing the upload form, keeping the DBUploadPhoto row in the local upload store, and running
 * UploadPhotoService over that store. The helpers split the work. stored() reads the whole store
 * synchronously. queue() inserts a row straight through UploadPhotoManager, so the service tests
 * start from a known row without going through the form. Each test builds its own AppHost.
 * host.step advances the app between actions. host.until waits on a condition up to a timeout in
 * milliseconds and reports whether it held.
 */
package com.jalrovio.mofiin.v2.fun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.FeedService;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.api.viewmodel.Tet;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.custom.photopicker.PhotoPicker;
import com.jalrovio.mofiin.infra.model.DBUploadPhoto;
import com.jalrovio.mofiin.infra.repository.UploadPhotoStore;
import com.jalrovio.mofiin.v2.fun.funv2.FunFragment;
import com.jalrovio.mofiin.v2.main.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import host.Accounts;
import host.AppHost;
import host.MediaHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class UploadPhotoJobsTest {

    /**
     * Runs once before any test of the class, so every test here talks to the same started
     * backend.
     */
    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    /**
     * Explicit intent for a component of the app under test; used both to show activities and to
     * build the upload service.
     */
    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /**
     * Subscribes on the io scheduler and blocks for the first emission, so the caller gets the
     * store's current rows as a list without doing the read on its own thread; tests check an
     * empty store with isEmpty and take the first row with get(0).
     */
    private static List<DBUploadPhoto> stored() {
        return new UploadPhotoStore().observeAllPhotos().subscribeOn(Schedulers.io()).blockingFirst();
    }

    /**
     * Builds the result the picker would hand back: the chosen paths under SELECTED_PHOTOS, in
     * call order, so picked(a, b) carries [a, b].
     */
    private static Intent picked(String... paths) {
        return new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(paths)));
    }

    /**
     * Reaches the form as the app would after a pick. The main screen is launched and the account
     * signed in first. The form then gets the given paths under IMAGE_PATH, and one step lets it
     * settle before the caller touches its views.
     */
    private static Activity uploadScreen(AppHost host, String... paths) {
        MediaHost.launchMain(host);
        Accounts.signIn("fb-photo-uploader");
        Activity form = AppHost.show(intent(UploadPhotoActivity.class).putStringArrayListExtra("IMAGE_PATH", new ArrayList<>(Arrays.asList(paths))));
        host.step();
        return form;
    }

    /**
     * Blocks until the insert emits, so the row is already stored when a service is started right
     * after.
     */
    private static void queue(DBUploadPhoto photo) {
        UploadPhotoManager.getInstance().insertPhoto(photo).subscribeOn(Schedulers.io()).blockingFirst();
    }

    /** J24: the Fun tab's button opens the picker (233); the chosen photo, text and tag are stored for upload. */
    @Test
    public void funTabButtonPicksAPhotoAndQueuesTheUpload() {
        AppHost host = new AppHost();
        MediaHost.launchMain(host);
        Accounts.signIn("fb-photo-uploader");
        SessionStore.setTet(new Tet(false, null, "")); // the Fun tab shows while Tet is off
        Activity main = AppHost.show(intent(MainActivity.class));
        host.step();
        // The Fun tab has to be selected first: the floating upload button is only visible on that
        // tab.
        host.click(main.findViewById(R.id.mainFragment_tvFun));
        host.click(main.findViewById(R.id.mainFragment_floatActionButton));
        // The button starts the picker for a result; both its target class and its request code
        // are checked before the result is fed back.
        ShadowActivity.IntentForResult picker = MediaHost.nextForResult(main, PhotoPicker.class);
        assertEquals(PhotoPicker.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(233, picker.requestCode);
        String photo = MediaHost.pngFile("harbour.png", 400, 300);
        // Answering the picker's own request with RESULT_OK and one path is what makes the main
        // screen start UploadPhotoActivity with that same single path.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, picked(photo));
        Intent upload = MediaHost.nextStarted(UploadPhotoActivity.class);
        assertEquals(Arrays.asList(photo), upload.getStringArrayListExtra("IMAGE_PATH"));

        // Robolectric records the started intent without creating the activity, so the form is
        // shown from the captured intent. The tag typed below ends in a space, and the stored
        // hashtag is expected as "sea" without it.
        Activity form = AppHost.show(upload);
        ((EditText) form.findViewById(R.id.uploadPhotoFragment_edtInput)).setText("Harbour at dawn");
        ((EditText) ((ViewGroup) form.findViewById(R.id.uploadPhotoFragment_edtTags)).getChildAt(0)).setText("sea ");
        // Share finishes the form once the upload is queued; the wait of up to 15 s covers the
        // background insert.
        host.click(form.findViewById(R.id.uploadPhotoActivity_tvShare));
        assertTrue(host.until(() -> form.isFinishing(), 15000));
        // The first stored row is taken as the upload just shared, with the title, the trimmed tag
        // and the picked path.
        DBUploadPhoto queued = stored().get(0);
        assertEquals("Harbour at dawn", queued.getTitle());
        assertEquals(Arrays.asList("sea"), queued.getHashtags());
        assertEquals(Arrays.asList(photo), queued.getPhotoPaths());
        // Status 1 is the value the retry test also waits for after a retry.
        assertEquals(1, queued.getStatus());
        // Sharing also starts the upload service, seen as the next service the application
        // recorded as started.
        assertEquals(UploadPhotoService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    /** J24: photos added through the picker replace the list, a removed one is left out, a missing title is refused. */
    @Test
    public void formAddsAndRemovesPhotosAndNeedsATitle() {
        AppHost host = new AppHost();
        String a = MediaHost.pngFile("a.png", 200, 200);
        String b = MediaHost.pngFile("b.png", 200, 100);
        // The form starts with only a; the add tile opens the picker and hands it the current list
        // under ORIGINAL_PHOTOS.
        Activity form = uploadScreen(host, a);
        host.click(MediaHost.byId(form.getWindow().getDecorView(), R.id.selectUploadPhotoItem_imgAdd));
        ShadowActivity.IntentForResult picker = MediaHost.nextForResult(form, PhotoPicker.class);
        assertEquals(Arrays.asList(a), picker.intent.getStringArrayListExtra("ORIGINAL_PHOTOS"));
        // The picker answers [a, b], which replaces the form's list rather than appending to it,
        // so the form holds two photos, not three.
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, picked(a, b));
        host.step();
        // The remove button found here is the one on a: the final check expects only b to be
        // uploaded.
        host.click(MediaHost.byId(form.getWindow().getDecorView(), R.id.selectUploadPhotoItem_imgRemove));

        // With the title still empty, share is refused with the please_input_title toast, and no
        // row is written.
        host.click(form.findViewById(R.id.uploadPhotoActivity_tvShare));
        assertEquals(form.getString(R.string.please_input_title), ShadowToast.getTextOfLatestToast());
        assertTrue(stored().isEmpty());

        ((EditText) form.findViewById(R.id.uploadPhotoFragment_edtInput)).setText("Two of them");
        // With a title, share succeeds; the test waits for a row to appear rather than for the
        // form to finish.
        host.click(form.findViewById(R.id.uploadPhotoActivity_tvShare));
        assertTrue(host.until(() -> !stored().isEmpty(), 15000));
        assertEquals(Arrays.asList(b), stored().get(0).getPhotoPaths());
    }

    /** J60: the service uploads the pending photo (multipart), removes it from Room, and the post is the newest. */
    @Test
    public void serviceUploadsThePendingPhotoAndThePostIsListed() {
        AppHost host = new AppHost();
        MediaHost.launchMain(host);
        Accounts.signIn("fb-photo-service");
        // A pending row with one 640x480 picture, a title, 1.33f and two tags, inserted before the
        // service is built, so the service finds it on its first run.
        queue(new DBUploadPhoto(new ArrayList<>(Arrays.asList(MediaHost.pngFile("pier.png", 640, 480))), "The old pier", 1.33f,
                new ArrayList<>(Arrays.asList("sea", "wood"))));
        // create then startCommand(0, 1) runs the service as a plain start with flags 0 and start
        // id 1.
        ServiceController<UploadPhotoService> service = Robolectric.buildService(UploadPhotoService.class, intent(UploadPhotoService.class)).create().startCommand(0, 1);
        // A successful upload deletes the row. The service stopping itself is waited for
        // separately, since it can stop after the row is gone.
        assertTrue(host.until(() -> stored().isEmpty(), 10000));
        assertTrue(host.until(() -> shadowOf(service.get()).isStoppedBySelf(), 15000));
        // Reads the "new" feed straight from the backend; its first entry is expected to be the
        // post just uploaded, carried as a Job in the entry's object.
        Job newest = (Job) ApiClient.createService(FeedService.class).getPhotosByType("new").blockingFirst().getData().get(0).getObject();
        assertEquals("The old pier", newest.getTitle());
        assertEquals(Arrays.asList("sea", "wood"), newest.getHashtags());
        assertEquals(1, newest.getPhotos().size());
    }

    /** J60: a refused upload (a guest may not post) stays in Room as failed (status 3) and the service stops. */
    @Test
    public void refusedUploadStaysAsFailed() {
        AppHost host = new AppHost();
        MediaHost.launchMain(host);
        // No account is signed in before this row is queued and the service runs.
        queue(new DBUploadPhoto(new ArrayList<>(Arrays.asList(MediaHost.pngFile("x.png", 100, 100))), "Not allowed", 1f, new ArrayList<>()));
        ServiceController<UploadPhotoService> service = Robolectric.buildService(UploadPhotoService.class, intent(UploadPhotoService.class)).create().startCommand(0, 1);
        // The service still stops itself after the refusal; only the row's status changes, and the
        // row is not deleted.
        assertTrue(host.until(() -> shadowOf(service.get()).isStoppedBySelf(), 10000));
        // 3 is the same failed status that the retry test seeds.
        assertEquals(3, stored().get(0).getStatus());
    }

    /**
     * J21: in the New fun list (a FunFragment as the system re-creates it; the Fun tab itself builds the NewImage list, which
     * has no uploads) a failed upload comes first, above the server's posts; retry marks it pending and starts the service.
     */
    @Test
    public void failedUploadIsListedFirstAndRetried() {
        AppHost host = new AppHost();
        MediaHost.launchMain(host);
        Accounts.signIn("fb-photo-retry");
        DBUploadPhoto failed = new DBUploadPhoto(new ArrayList<>(Arrays.asList(MediaHost.pngFile("r.png", 100, 100))), "Try again", 1f, new ArrayList<>(Arrays.asList("again")));
        // Seeding the row as failed is what makes the list show it as an upload header with a
        // retry control.
        failed.setStatus(3);
        queue(failed);
        // A bare AppCompatActivity hosts the fragment, so none of MainActivity's tab setup runs;
        // the fragment is added synchronously with commitNow.
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, FunFragment.newInstance()).commitNow();
        // Waits until a server post is on screen, so both sources of the list are loaded before
        // their order is compared.
        MediaHost.waitShown(host, screen, "Sunset over the bridge");
        List<String> texts = AppHost.texts(screen.getWindow().getDecorView());
        // Indexes come from the decor view's texts in view order; a missing title gives -1, which
        // the first half of the check rules out.
        assertTrue(texts.indexOf("Try again") >= 0 && texts.indexOf("Try again") < texts.indexOf("Sunset over the bridge"));
        host.click(MediaHost.byId(screen.getWindow().getDecorView(), R.id.funUploadHeader_imgRetry));
        // Retry puts the stored status back to 1 and starts the upload service again.
        assertTrue(host.until(() -> stored().get(0).getStatus() == 1, 15000));
        assertEquals(UploadPhotoService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }
}
