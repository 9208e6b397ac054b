/*
 * Tests deletion from the preview screen of My works. A picture from the Paint tab is painted and
 * saved through CompleteDriver, then found as the first row of My works and opened in the preview.
 * The preview's dialog button and the dialog's title view delete it. The test then expects no
 * stored record, no thumbnail, no SVG file and one row fewer in the list.
 */
package art.color.planet.paint.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.common.PaintFileStore;
import app.paint.list.PaintListAdapter;
import app.paint.list.PaintWorkItem;
import art.color.planet.paint.AppDriver;
import art.color.planet.paint.AppTestRunner;
import art.color.planet.paint.R;

@RunWith(AppTestRunner.class)
public class OilPreviewActivityTest {

    @Test
    public void deleteRemovesThePictureFromMyWorks() throws Exception {
        MainActivity home = AppDriver.launchToHome();
        // Past the editor's choice (three at most), whose thumbnails the Paint tab fetches again.
        PaintWorkItem item = CompleteDriver.tapPicture(home, 3);
        CompleteDriver.paint(home, item);
        CompleteDriver.openMyWorks(home);
        // Earlier tests of the same run may have left records in the app's database.
        int shown = CompleteDriver.pictureRows(home, PaintListAdapter.class).size();
        // The just-painted picture is expected as the first row, which the item id check below
        // confirms.
        Intent open = CompleteDriver.tap(home, PaintListAdapter.class, 0);
        assertEquals(OilPreviewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(item.getItemId(), ((PaintWorkItem) open.getSerializableExtra("data_item")).getItemId());
        OilPreviewActivity preview = Robolectric.buildActivity(OilPreviewActivity.class, open).setup().get();
        AppDriver.idle(2000);

        // The preview's dialog button opens the latest dialog, whose title view performs the
        // deletion.
        AppDriver.click(preview.findViewById(R.id.dialog_button));
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppDriver.click(dialog.findViewById(R.id.title_view));
        // The preview finishes after deleting, awaited for up to 15 s before the stores are
        // checked.
        assertTrue(AppDriver.waitFor(preview::isFinishing, 15000));
        AppDriver.idle(1000);
        assertNull(CompleteDriver.record(home, item.getItemId()));
        assertFalse(PaintFileStore.getThumbnailFile(item.getItemId()).exists());
        assertFalse(PaintFileStore.getSvgFile(item.getItemId()).exists());
        // Compared with the row count taken before the deletion, since earlier rows may remain.
        assertEquals(shown - 1, CompleteDriver.pictureRows(home, PaintListAdapter.class).size());
    }
}
