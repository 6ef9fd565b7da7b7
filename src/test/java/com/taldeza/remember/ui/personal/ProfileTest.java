/*
 * Exercises the avatar flow of PersonInforActivity under Robolectric. Each started Intent is taken
 * from the shadow activity and answered with receiveResult. The crop step is played by writing
 * PICTURE to the file the crop intent names. Both the gallery path and the camera path end in that
 * crop, and saving then uploads the picture to the StubServer, where the test reads it back over
 * HTTP. The second test covers saving with nothing changed and an upload the server refuses.
 */
package com.taldeza.remember.ui.personal;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.taldeza.common.baseapp.UserSession;
import com.taldeza.remember.R;
import com.taldeza.remember.StubServerSupport;
import com.taldeza.remember.ui.personal.activity.PersonInforActivity;
import com.taldeza.stubserver.PersonalEndpoints;
import com.taldeza.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import static com.taldeza.remember.StubServerSupport.tap;
import static com.taldeza.remember.StubServerSupport.tapInDialog;
import static com.taldeza.remember.StubServerSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile — an avatar picked from the gallery, cropped, uploaded and served back. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Built once per class. The same bytes go into the picked file and the crop output, and they
     * are what the downloaded avatar is compared against.
     */
    private static final byte[] PICTURE = picture();
    private StubServer server;
    private Map<String, Object> user;
    private PersonInforActivity profile;

    /** A small real PNG (the preview decodes it). */
    private static byte[] picture() {
        // ImageIO encodes a 4 x 4 all-black RGB image as PNG. The IOException is wrapped because
        // this method runs from a static field initialiser.
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void setUp() {
        server = StubServerSupport.freshServer();
        user = PersonalUi.signIn(server);
        // Storage is reported mounted and the camera and storage permissions are granted before
        // the activity is built, so the photo options run with both in place.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile = Robolectric.buildActivity(PersonInforActivity.class).setup().get();
    }

    /** Change photo → gallery → the crop screen writes the square picture. */
    private void pickAndCrop() throws Exception {
        tap(profile.findViewById(R.id.person_rl_change_photo));
        tapInDialog("从相册选择");
        // The gallery intent is not inspected; it only serves as the key for receiveResult.
        Intent gallery = shadowOf(profile).getNextStartedActivity();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        Files.write(picked.toPath(), PICTURE);
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop();
    }

    /** The crop screen writes the square picture. */
    private Intent crop() throws Exception {
        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The file named by the "output" extra is where the activity expects the cropped square,
        // so writing PICTURE there plays the crop screen. The result itself carries no data.
        Files.write(new File(((Uri) crop.getParcelableExtra("output")).getPath()).toPath(), PICTURE);
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);
        return crop;
    }

    @Test
    public void avatarIsCroppedUploadedAndServedBack() throws Exception {
        assertEquals("tester", text(profile, R.id.person_tv_name));
        pickAndCrop();
        // then a photo: the crop reads it through the uri the camera wrote
        tap(profile.findViewById(R.id.person_rl_change_photo));
        tapInDialog("拍照");
        Intent camera = shadowOf(profile).getNextStartedActivity();
        // The camera result carries no data, so the picture is expected at the URI the camera
        // intent put in EXTRA_OUTPUT.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = crop();
        // The crop intent must read from that same URI and grant read permission on it.
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
        assertTrue((crop.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        tap(profile.findViewById(R.id.person_btn_save));
        // Saving uploads the picture and then finishes the activity, so waiting on isFinishing
        // covers the whole round trip to the server.
        StubServerSupport.idleUntil(profile::isFinishing);
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
        String url;
        // user is the stored map, so the avatar URL written by the upload is read from it while
        // holding the store's monitor.
        synchronized (server.store) {
            url = String.valueOf(user.get("avatar"));
        }
        assertEquals(PersonalEndpoints.avatarUrl(server, user.get("id").toString()), url);
        // The session keeps the same URL followed by a "&t=" parameter.
        assertTrue(UserSession.getInstance().getAvatarUrl().startsWith(url + "&t="));
        // Fetching the URL from the server must return exactly the bytes written as the crop
        // output.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(PICTURE, in.readAllBytes());
        }
    }

    @Test
    public void savingWithoutAPictureOrAFailedUploadKeepsTheScreen() throws Exception {
        // Saving before any picture has been chosen is refused with a toast.
        tap(profile.findViewById(R.id.person_btn_save));
        assertEquals("您未做任何修改", ShadowToast.getTextOfLatestToast());
        // From here on, every upload fails with this message.
        server.route("Auth/upDataUserImage", r -> {
            throw new StubServer.Fail("头像上传失败");
        });
        pickAndCrop();
        tap(profile.findViewById(R.id.person_btn_save));
        StubServerSupport.idleUntil(() -> "头像上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("头像上传失败", ShadowToast.getTextOfLatestToast());
        // A failed upload must leave the screen open.
        assertFalse(profile.isFinishing());
    }
}
