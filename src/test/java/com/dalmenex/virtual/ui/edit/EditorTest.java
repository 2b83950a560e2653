/*
 * Drives AIEditActivity end to end. Each test signs in with its own phone number, creates a named
 * template from the main screen, then works the editor's menus, canvas, bottom sheets and result
 * activities. After each step the template is read back from the server through VideoRepository,
 * so the checks cover both what the screen shows and what was saved. Helpers turn gestures into
 * MotionEvents sent to the window, measure lists so a row holder exists to tap, and feed picker
 * and crop results back through Robolectric shadows.
 */
package com.dalmenex.virtual.ui.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalmenex.virtual.AppTest;
import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.ElementBGModel;
import com.dalmenex.virtual.api.model.ElementModel;
import com.dalmenex.virtual.api.model.ElementSubModel;
import com.dalmenex.virtual.api.model.ElementTransitionModel;
import com.dalmenex.virtual.api.model.TemplateInfoModel;
import com.dalmenex.virtual.api.model.TemplateModel;
import com.dalmenex.virtual.ui.edit.view.canvas.CanvasView;
import com.dalmenex.virtual.ui.main.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerView;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.editor.canvas.TagContainerView;
import app.editor.canvas.TagView;
import app.network.VideoRepository;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The template editor's jobs, on a phone-sized screen, from the main screen's "make a video". */
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class EditorTest extends AppTest {
    /**
     * The field is static and is set by every newTemplate call, so the submit test can hand the
     * main screen the intent the editor starts when it finishes.
     */
    private static Activity main;

    /** Signs in, makes a video from the create dialog and names it; returns the editor. */
    private static AIEditActivity newTemplate(String phone, String name) throws Exception {
        main = signIn(phone);
        settle(3000);
        click(main, "btn_make_view");
        click(main, "btn_make_video");
        // The typed name becomes the template title, which the first test reads from lab_title and
        // from the server copy.
        type(main, "et_input", name);
        click(main, "tv_ui_confirm");
        AIEditActivity editor = (AIEditActivity) next();
        settle(2000);
        return editor;
    }

    /** Taps row position of the list (in the dialog in front, else on the screen). */
    private static void row(Activity activity, String list, int position) {
        row((RecyclerView) view(activity, list), position);
    }

    private static void row(RecyclerView list, int position) {
        // The list is measured 720 pixels wide and at most 1520 high, which is 360 by 760 dp at
        // the xhdpi factor of 2, and then laid out so that holders exist for the rows that fit.
        // Only positions within that height can be tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The settle after the click lets the work the tap starts finish before the caller
        // asserts.
        settle(1000);
    }

    /** A finger pressed on the middle of the view, moved by (dx, dy) and lifted. */
    private static void drag(Activity activity, View view, float dx, float dy) {
        Rect r = new Rect();
        view.getGlobalVisibleRect(r);
        touch(activity, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY());
        // The move is split into four equal steps, so dx 100 gives offsets of 25, 50, 75 and 100.
        // Views that track movement see a path rather than a jump, and a dx and dy of 0 makes the
        // gesture a plain tap.
        for (int i = 1; i <= 4; i++) {
            touch(activity, MotionEvent.ACTION_MOVE, r.exactCenterX() + dx * i / 4, r.exactCenterY() + dy * i / 4);
        }
        touch(activity, MotionEvent.ACTION_UP, r.exactCenterX() + dx, r.exactCenterY() + dy);
        settle(300);
    }

    private static void touch(Activity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now and metaState is 0. The event comes from a pool,
        // so it is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // Dispatching to the decor view sends the touch through the whole view tree, so ordinary
        // hit testing decides which view receives it.
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** The template as the server stand-in holds it now. */
    private static TemplateModel stored(String id) throws Exception {
        // runBlocking drives the suspend getTemplate from Java, passing its continuation as done;
        // the result comes back as Object and is cast.
        TemplateInfoModel info = (TemplateInfoModel) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, done) -> new VideoRepository().getTemplate(id, done));
        return info.getTemplate_list();
    }

    /** The list of page i of a bottom sheet of pages (background, map). */
    private static RecyclerView page(DialogFragment sheet, int i) {
        ViewPager pager = sheet.requireDialog().findViewById(R.id.page_view);
        // The page is made current and settled first so its list view exists before it is looked
        // up.
        pager.setCurrentItem(i);
        settle(1000);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).requireView().findViewById(R.id.list_view);
    }

    /** The user picks a photo of the phone in the picker the app started. */
    private static void pickPhoto(Activity editor) throws Exception {
        // The photo request must be an ACTION_PICK, and its intent is kept so the result can be
        // delivered to that same request.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(app().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri picked = Uri.parse("content://photos.test/images/7");
        // The cursor for the picked uri returns the cached PNG's path for any column, so resolving
        // the uri leads to a real 300 by 300 image.
        shadowOf(app().getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override public int getColumnIndexOrThrow(String column) { return 0; }
            @Override public boolean moveToFirst() { return true; }
            @Override public String getString(int column) { return photo.getPath(); }
            @Override public void close() { }
        });
        // receiveResult matches the pick intent to its pending request, so the editor's result
        // handling runs as if the picker had returned OK with the uri.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        settle(2000);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void createATemplateThenOpenItByIdAndSwitchScenes() throws Exception {
        // A new template opens at 720P and 9:16 with one scene whose image the editor has already
        // sent to the server.
        AIEditActivity editor = newTemplate("13855500011", "新品发布");
        assertEquals("新品发布", text(editor, "lab_title"));
        assertEquals("720P", text(editor, "btn_pix_view"));
        String id = editor.template.getTemplate_id();
        TemplateModel saved = stored(id);
        assertEquals("新品发布", saved.getTemplate_title());
        assertEquals("9:16", saved.getTemplate_canvas_option().getType());
        assertEquals(1, saved.getTemplate_input().size());
        assertFalse(saved.getTemplate_input().get(0).getElement_image().isEmpty());

        // a second scene, made elsewhere, is on the server when the template is opened by its id
        List<ElementModel> scenes = new ArrayList<>(saved.getTemplate_input());
        // The added scene has an empty id, sort 1, voice zh-male-news, script 第二场, a red colour
        // background and an empty sub-element list. It is pushed with updateTemplate before the
        // editor reopens by id.
        scenes.add(new ElementModel("", 1, "", "", "hidden", "zh-male-news", "第二场", "", "", null,
                new ElementTransitionModel(""), "", "", new ElementBGModel("color", "#FF0000"), new ArrayList<>()));
        saved.setTemplate_input(scenes);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> new VideoRepository().updateTemplate(saved, done));
        // start with an id reopens the existing template from the server, and the new editor is
        // taken from next().
        AIEditActivity.start(editor, id);
        AIEditActivity opened = (AIEditActivity) next();
        settle(1500);
        assertEquals("新品发布", text(opened, "lab_title"));
        assertEquals(2, ((RecyclerView) view(opened, "list_view")).getAdapter().getItemCount());
        assertEquals("音色：知雅", text(opened, "txt_voice"));
        // the first scene's row shows the picture the editor sent for it (native graphics: a path decodes to no bitmap)
        ImageView firstScene = ((RecyclerView) view(opened, "list_view")).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_view);
        assertNotNull(((BitmapDrawable) firstScene.getDrawable()).getBitmap());

        // Tapping scene rows switches which scene feeds txt_content, txt_voice and the canvas
        // background. Going back to row 0 restores its empty text and white background, so scene
        // 1's values do not carry over.
        row(opened, "list_view", 1);
        assertEquals("第二场", text(opened, "txt_content"));
        assertEquals("音色：知远", text(opened, "txt_voice"));
        assertEquals("#FF0000", opened.getCanvasView().bgModel.getValue());
        row(opened, "list_view", 0);
        assertEquals("", text(opened, "txt_content"));
        assertEquals("#FFFFFF", opened.getCanvasView().bgModel.getValue());
    }

    @Test
    public void actorVoiceAndResolutionAreSavedWithTheTip() throws Exception {
        AIEditActivity editor = newTemplate("13855500012", "形象音色");
        // Menu row 0 opens the actor list, and its row 1 places actor-02 on the canvas, laid out
        // 640 pixels high.
        row(editor, "edit_menu_view", 0);
        row(editor, "list_view", 1);
        settle(1500);
        TagView actor = editor.getCanvasView().tagContainer.getActorView();
        assertNotNull(actor);
        assertEquals(640, actor.getHeight());
        // Menu row 1 opens the voice list; its row 2 is 小暖, which is saved as zh-female-service.
        row(editor, "edit_menu_view", 1);
        row(editor, "list_view", 2);
        assertEquals("音色：小暖", text(editor, "txt_voice"));
        // Choosing 1080P takes effect only after tv_ui_confirm.
        click(editor, "btn_pix_view");
        click(editor, "btn_pix_1080");
        click(editor, "tv_ui_confirm");
        settle(1500);
        assertEquals("1080P", text(editor, "btn_pix_view"));
        // No explicit save is made; the tip shows that the changes were saved automatically, as
        // the server copy below confirms.
        assertTrue(text(editor, "lab_save_tip").startsWith("已自动保存"));

        TemplateModel saved = stored(editor.template.getTemplate_id());
        // The resolution is stored as muilt in the canvas option, 3 for 1080P.
        assertEquals(3, saved.getTemplate_canvas_option().getMuilt());
        ElementModel scene = saved.getTemplate_input().get(0);
        assertEquals("actor-02", scene.getElement_actorsID());
        assertEquals("zh-female-service", scene.getElement_voiceID());
        // The actor's canvas sub-element is bound to the same actor id as the scene.
        assertEquals("actor-02", scene.getElement_canvas_position().get(0).getConfig().getBind());
    }

    @Test
    public void tagsOnTheCanvasMoveResizeTurnChangeLayerAndGo() throws Exception {
        AIEditActivity editor = newTemplate("13855500013", "画布");
        CanvasView canvas = editor.getCanvasView();
        TagContainerView tags = canvas.tagContainer;
        row(editor, "edit_menu_view", 0);
        row(editor, "list_view", 0);
        settle(1500);
        TagView actor = tags.getActorView();

        // a tap selects the actor: the frame and the layer button show
        drag(editor, actor, 0, 0);
        assertEquals(actor, tags.selectedView);
        assertEquals(View.VISIBLE, canvas.dragFrame.getVisibility());
        assertEquals(View.VISIBLE, view(editor, "btn_layer_view").getVisibility());
        // Pulling the frame's pull button up and left by 80 pixels shrinks the actor to under 360
        // wide.
        drag(editor, canvas.dragFrame.pullButton, -80, -80);
        assertTrue(actor.getWidth() < 360);
        int left = actor.getLeft();
        drag(editor, canvas.dragFrame, 100, 60);
        // The tag container is scaled, so a 100 pixel screen drag moves the view by 100 divided by
        // scaleX in its own units, within 2. For example, at scale 0.5 the left grows by 200.
        assertEquals(left + 100 / tags.getScaleX(), actor.getLeft(), 2);

        // the map tool puts a texture on the canvas as the selected chartlet, which turns
        row(editor, "edit_menu_view", 3);
        // Menu row 3 opens the sheet tagged shape. Row 0 of page 0 is a texture, which is added
        // only when tool_button_ok is pressed.
        DialogFragment shapes = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("shape");
        row(page(shapes, 0), 0);
        shapes.requireDialog().findViewById(R.id.tool_button_ok).performClick();
        settle(500);
        // The chartlet goes in at child 1, above the actor at child 0, and is selected at once.
        TagView chartlet = (TagView) tags.getChildAt(1);
        assertEquals("image", chartlet.elementModel.getConfig().getType());
        assertEquals(chartlet, tags.selectedView);
        drag(editor, canvas.dragFrame.rotateButton, 80, 0);
        assertNotEquals(0f, chartlet.getRotation());

        // the layer menu puts it at the bottom; the frame's close takes it off
        click(editor, "btn_layer_view");
        // The layer menu is the latest popup window, and its row 3 sends the selected view to
        // index 0, below the actor.
        PopupWindow menu = shadowOf(app()).getLatestPopupWindow();
        row((RecyclerView) menu.getContentView(), 3);
        assertEquals(0, tags.indexOfChild(chartlet));
        // Closing through the frame removes the chartlet, clears the selection and hides the layer
        // button.
        canvas.dragFrame.closeButton.performClick();
        settle(1500);
        assertEquals(1, tags.getChildCount());
        assertNull(tags.selectedView);
        assertEquals(View.GONE, view(editor, "btn_layer_view").getVisibility());

        List<ElementSubModel> saved = stored(editor.template.getTemplate_id()).getTemplate_input().get(0).getElement_canvas_position();
        assertEquals(1, saved.size());
        // The x and width on the server match the actor's left and width within half a pixel, so
        // the earlier resize and move were saved.
        assertEquals(actor.getLeft(), saved.get(0).getConfig().getX(), 0.5);
        assertEquals(actor.getWidth(), saved.get(0).getConfig().getWidth(), 0.5);
    }

    @Test
    public void backgroundFromAPublicImageAColourAnUploadAndTheCanvasShape() throws Exception {
        AIEditActivity editor = newTemplate("13855500014", "背景");
        CanvasView canvas = editor.getCanvasView();
        // Menu row 2 opens the sheet tagged background. Page 1 lists public images; its row 1 sets
        // an image background by its server path.
        row(editor, "edit_menu_view", 2);
        DialogFragment sheet = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("background");
        row(page(sheet, 1), 1);
        assertEquals("image", canvas.bgModel.getType());
        assertEquals("/files/bg-01-9x16.png", canvas.bgModel.getValue());
        // Page 2 holds colours: row 3 is a fixed colour and row 1 opens the picker dialog.
        row(page(sheet, 2), 3);
        assertEquals("#AC64FF", canvas.bgModel.getValue());

        // the colour picker
        row(page(sheet, 2), 1);
        ColorPickerDialog picker = (ColorPickerDialog) sheet.getChildFragmentManager().findFragmentByTag("Color Dialog");
        ((ColorPickerView) picker.requireDialog().findViewById(com.jaredrummler.android.colorpicker.R.id.cpv_color_picker_view)).setColor(0xFF123456, true);
        ((androidx.appcompat.app.AlertDialog) picker.requireDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle(500);
        assertEquals("#123456", canvas.bgModel.getValue());

        // an image of the phone: picked, cropped to 9:16, uploaded, then listed, chosen and deleted
        shadowOf(app()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        row(page(sheet, 0), 1);
        pickPhoto(editor);
        // The crop request is run in a real UCropActivity built from its intent, and that
        // activity's result code and intent are handed back to the editor.
        Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
        ShadowActivity cropped = shadowOf(Robolectric.buildActivity(UCropActivity.class, crop).setup().get());
        shadowOf(editor).receiveResult(crop, cropped.getResultCode(), cropped.getResultIntent());
        settle(2000);
        // The log line shows the upload was made under this user's phone and accepted.
        assertTrue(String.join("\n", server.log()).contains("user_background_images/ [13855500014] -> 200"));
        // The user page grows from 2 rows to 3, and the upload sits at row 2, which is then chosen
        // as the background.
        assertEquals(3, page(sheet, 0).getAdapter().getItemCount());
        row(page(sheet, 0), 2);
        String uploaded = canvas.bgModel.getValue();
        assertTrue(uploaded.startsWith("/files/upload-"));
        // Settling lets the automatic save finish before the server copy is compared.
        settle(1500);
        assertEquals(uploaded, stored(editor.template.getTemplate_id()).getTemplate_input().get(0).getElement_background().getValue());
        // Deleting needs the confirm dialog, after which the page drops back to 2 rows.
        page(sheet, 0).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_clear).performClick();
        click(editor, "tv_ui_confirm");
        assertEquals("背景已删除", lastToast());
        assertEquals(2, page(sheet, 0).getAdapter().getItemCount());

        // 16:9, once confirmed, reshapes the canvas and the template; the upload page, whose view
        // was made again on coming back to it, reloads its list once
        int logged = server.log().size();
        sheet.requireDialog().findViewById(R.id.btn_pix_16).performClick();
        settle(500);
        click(editor, "tv_ui_confirm");
        settle(1500);
        List<String> after = server.log().subList(logged, server.log().size());
        // The log slice is the failure message, so a wrong count shows which requests were made.
        assertEquals(after.toString(), 1, after.stream().filter(line -> line.contains("image_type=user&image_sort=b")).count());
        // After the change the canvas is 640 pixels wide and the stored type is 16:9.
        assertEquals(640, canvas.canvasWidth);
        assertEquals("16:9", stored(editor.template.getTemplate_id()).getTemplate_canvas_option().getType());
    }

    @Test
    public void sceneTextComesBackThenPreviewAndSubmitMakeVoiceAndVideo() throws Exception {
        // MediaInfo(3000, 0) gives every source a 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        AIEditActivity editor = newTemplate("13855500015", "提交");
        String id = editor.template.getTemplate_id();
        // Before any scene text exists, both preview and finish stop with the same toast.
        click(editor, "btn_preview");
        assertEquals("请先输入场景文案", lastToast());
        click(editor, "btn_finish");
        assertEquals("请先输入场景文案", lastToast());

        click(editor, "txt_tip");
        Activity text = next();
        type(text, "txt_content", "大家好，欢迎来到新品发布会");
        click(text, "btn_ok");
        settle(3000);
        // The text screen's result is delivered by hand with an intent naming EditTextActivity,
        // which matches the editor's pending request.
        shadowOf(editor).receiveResult(new Intent(editor, EditTextActivity.class), shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        settle(1500);
        assertEquals("大家好，欢迎来到新品发布会", text(editor, "txt_content"));
        assertEquals("时长：0:04", text(editor, "lab_time"));
        // Saving the text stored the script and a generated, non-empty voice url for scene 0.
        ElementModel scene = stored(id).getTemplate_input().get(0);
        assertEquals("大家好，欢迎来到新品发布会", scene.getElement_script());
        String voice = scene.getElement_voiceUrl();
        assertFalse(voice.isEmpty());

        click(editor, "btn_preview");
        // Preview plays the stored voice from the server address joined with its relative url, and
        // the player reaches STARTED.
        assertEquals(DataSource.toDataSource(server.url() + voice), shadowOf(editor.player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(editor.player).getState());

        // another voice needs its voice made before the video
        row(editor, "edit_menu_view", 1);
        row(editor, "list_view", 1);
        click(editor, "btn_finish");
        settle(4000);
        scene = stored(id).getTemplate_input().get(0);
        assertEquals("zh-male-news", scene.getElement_voiceID());
        assertNotEquals(voice, scene.getElement_voiceUrl());
        // Submitting sets the template to COMPLETE and finishes the editor.
        assertEquals("COMPLETE", stored(id).getTemplate_status());
        assertTrue(editor.isFinishing());
        Intent works = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), works.getComponent().getClassName());
        ((MainActivity) main).onNewIntent(works);
        assertEquals(3, ((TabLayout) main.findViewById(R.id.bottom_tab_layout)).getSelectedTabPosition());
    }

    @Test
    public void myTexturesAreUploadedPutOnTheCanvasAndDeleted() throws Exception {
        AIEditActivity editor = newTemplate("13855500016", "贴图");
        shadowOf(app()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        // Page 1 of the shape sheet holds the user's own textures. Its row 0 starts the upload,
        // and only the pick result is fed back before the list holds 2 rows.
        row(editor, "edit_menu_view", 3);
        DialogFragment shapes = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("shape");
        row(page(shapes, 1), 0);
        pickPhoto(editor);
        assertEquals(2, page(shapes, 1).getAdapter().getItemCount());
        row(page(shapes, 1), 1);
        // No actor was placed on this template, so the chosen texture is child 0 of the container
        // and is drawn from the uploaded file.
        TagView chartlet = (TagView) editor.getCanvasView().tagContainer.getChildAt(0);
        assertTrue(chartlet.elementModel.getConfig().getUrl().startsWith("/files/upload-"));

        // Deleting a texture also goes through the confirm dialog and leaves only row 0.
        page(shapes, 1).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_clear).performClick();
        click(editor, "tv_ui_confirm");
        assertEquals("贴图已删除", lastToast());
        assertEquals(1, page(shapes, 1).getAdapter().getItemCount());
    }
}
