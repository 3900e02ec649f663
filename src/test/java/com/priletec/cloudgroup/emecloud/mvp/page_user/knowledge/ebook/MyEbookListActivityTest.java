/*
 * Robolectric tests cover the e-book shelf, category browsing, book detail, download and PDF
 * viewing, each against the stub server with one logged-in account. Books and shelves are written
 * straight into server().knowledge. The download record is read back through EbookDetailModel with
 * book id 101, the book that every download test uses. book() launches a detail screen and waits
 * for its download label. download() clicks the button and waits until the label reads open and a
 * record exists, so later steps can rely on a copy on disk. click() taps a row once layout settles
 * and returns the intent that the tap started.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.knowledge.ebook;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.findText;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.idle;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.launch;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.login;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.refreshed;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.server;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.text;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.easeui.app.view.TitleView;
import com.priletec.cloudgroup.emecloud.AppTestSupport;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.bean.greendao.MyEbookBean;
import com.priletec.cloudgroup.emecloud.mvp.page_user.knowledge.ebook.detail.EbookDetailActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_user.knowledge.ebook.detail.EbookDetailModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import apistub.Knowledge;

@RunWith(RobolectricTestRunner.class)
public class MyEbookListActivityTest {
    /**
     * Account id keying the stub's shelves map, which tests read back after a download.
     */
    private long id;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        id = server().accounts.register("13912345678", "abc123").id;
        login("13912345678", "abc123");
    }

    @Test
    public void myEbooksShowTheEmptyStateThenPageThroughTheShelf() {
        // The screen is built with an ActivityController instead of launch(), so the same activity
        // can be paused and resumed to reload after the shelf is seeded.
        ActivityController<MyEbookListActivity> screen = Robolectric.buildActivity(MyEbookListActivity.class,
                new Intent(AppTestSupport.app(), MyEbookListActivity.class)).setup();
        MyEbookListActivity mine = screen.get();
        refreshed("the empty state", () -> mine.findViewById(R.id.iv_no_content).getVisibility() == View.VISIBLE);

        Map<String, String> shelf = new LinkedHashMap<>();
        // Twelve books against the ten rows of a first page leave a second page of two. The ids
        // run from "900" to "9011".
        for (int i = 0; i < 12; i++) {
            Knowledge.Book book = new Knowledge.Book();
            book.id = "90" + i;
            book.filename = "急救读本" + i;
            server().knowledge.books.add(book);
            // The day digit is i % 9 + 1, so i=0 gives 1, i=8 gives 9 and i=9 wraps back to 1,
            // which keeps it a single digit.
            shelf.put(book.id, "2026-02-0" + (i % 9 + 1) + "T08:00:00");
        }
        // A LinkedHashMap keeps the books in insertion order on this user's shelf.
        server().knowledge.shelves.put(id, shelf);
        // Resuming makes the screen reload. The empty-state image must then be hidden.
        screen.pause().resume();
        RecyclerView rows = mine.findViewById(R.id.rv_ebook_list);
        refreshed("the first page", () -> rows.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, mine.findViewById(R.id.iv_no_content).getVisibility());
        mine.baseSrl.autoLoadMore(); // what a drag up at the end of the list does
        // Loading more must bring all 12 rows and page 2. With nothing left, the footer shows its
        // no-more-data string.
        refreshed("the second page", () -> rows.getAdapter().getItemCount() == 12);
        assertEquals(2, mine.baseCurrentPage);
        refreshed("no more data", () -> findText(mine.baseSrl, mine.getString(R.string.srl_footer_nothing)) != null);
        idle();
        // The row shows the first book's name and the date taken from its shelf entry.
        assertNotNull(findText(rows, "急救读本0"));
        assertNotNull(findText(rows, "2026-02-01"));
        mine.baseSrl.autoRefresh(); // a pull-down
        refreshed("the first page again", () -> rows.getAdapter().getItemCount() == 10);
        // A refresh goes back to page 1 and drops the second page, leaving ten rows.
        assertEquals(1, mine.baseCurrentPage);
    }

    @Test
    public void withNoUserMyEbooksShowsAnEmptyShelf() {
        // With no user set, the screen must still settle on the empty state.
        App.setPriletecUser(null);
        MyEbookListActivity mine = launch(MyEbookListActivity.class, new Intent());
        refreshed("the empty state", () -> mine.findViewById(R.id.iv_no_content).getVisibility() == View.VISIBLE);
    }

    @Test
    public void categoriesLeadToTheBooksOfOneAndToABooksDetail() {
        MyEbookListActivity mine = launch(MyEbookListActivity.class, new Intent());
        // The category entry is found by its text inside the title view. The intent it starts is
        // then launched.
        findText(mine.findViewById(R.id.ttv_title), "分类").performClick();
        EbookCategoryActivity categories = launch(EbookCategoryActivity.class, shadowOf(mine).getNextStartedActivity());
        RecyclerView cells = categories.findViewById(R.id.rv_category);
        refreshed("the categories", () -> cells.getAdapter().getItemCount() == 2);
        // The first category passes its name as typeName and its numeric type, here 1, as type.
        Intent type = click(categories, cells, 0);
        assertEquals("急救手册", type.getStringExtra("typeName"));
        assertEquals(1, type.getIntExtra("type", 0));

        EbookCertainTypeActivity books = launch(EbookCertainTypeActivity.class, type);
        RecyclerView rows = books.findViewById(R.id.rv_ebook_list);
        refreshed("the books", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, books.findViewById(R.id.iv_no_content).getVisibility());
        // The detail screen fills in the name, publish date and download label, and its title
        // shows the category name.
        EbookDetailActivity detail = launch(EbookDetailActivity.class, click(books, rows, 0));
        waitFor("the detail", () -> "家庭急救手册".equals(text(detail, R.id.tv_book_name)));
        assertEquals("2025-06-01", text(detail, R.id.tv_publish_date));
        assertEquals("下载", text(detail, R.id.tv_download));
        assertNotNull(findText(detail.findViewById(R.id.ttv_title), "急救手册"));

        // The stub has no books of type 3, so this list shows the empty state.
        EbookCertainTypeActivity none = launch(EbookCertainTypeActivity.class, new Intent().putExtra("type", 3));
        refreshed("the empty state", () -> none.findViewById(R.id.iv_no_content).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aDownloadedBookIsOnMyShelfAndOpens() {
        // A finished download also puts the book on the shelf. The toast and key "101" in this
        // user's shelf map both confirm it.
        EbookDetailActivity detail = download();
        waitFor("the shelf", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server().knowledge.shelves.get(id).containsKey("101"));

        MyEbookListActivity mine = launch(MyEbookListActivity.class, new Intent());
        RecyclerView rows = mine.findViewById(R.id.rv_ebook_list);
        refreshed("my book", () -> rows.getAdapter().getItemCount() == 1);
        // With its boolean argument true, expand shows the row's download area; with false, it
        // hides it.
        MyEbookListAdapter.EbookHolder row = (MyEbookListAdapter.EbookHolder) rows.findViewHolderForAdapterPosition(0);
        ((MyEbookListAdapter) rows.getAdapter()).expand(row, 0, true, 0);
        assertEquals(View.VISIBLE, row.llDownload.getVisibility());
        ((MyEbookListAdapter) rows.getAdapter()).expand(row, 0, false, 0);
        assertEquals(View.GONE, row.llDownload.getVisibility());
        // For a book already downloaded, the detail button reads open instead of download.
        EbookDetailActivity again = launch(EbookDetailActivity.class, click(mine, rows, 0));
        waitFor("the detail", () -> "打开".equals(text(again, R.id.tv_download)));
        assertNotNull("the category is the title", findText(again.findViewById(R.id.ttv_title), "急救手册"));

        // Tapping open starts the PDF viewer for a result. Launched from that intent, the viewer
        // keeps RESULT_CANCELED and sets the PDF view's content description to 1.
        again.findViewById(R.id.tv_download).performClick();
        Intent open = shadowOf(again).getNextStartedActivityForResult().intent;
        PDFBrowserActivity pdf = launch(PDFBrowserActivity.class, open);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pdf).getResultCode());
        assertEquals("1", pdf.findViewById(R.id.pdfv).getContentDescription());
    }

    @Test
    public void aCopyThatIsNotAPdfIsDeletedAndTheBookDownloadsAgain() throws Exception {
        EbookDetailActivity detail = download();
        // The file at the record's local path is overwritten with nine bytes that are not a PDF.
        String path = record().getLocalPath();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write("not a pdf".getBytes());
        }
        detail.findViewById(R.id.tv_download).performClick();
        Intent open = shadowOf(detail).getNextStartedActivityForResult().intent;
        PDFBrowserActivity pdf = launch(PDFBrowserActivity.class, open);
        // The viewer reports RESULT_CANNOT_OPEN. The result is handed back to the detail screen by
        // hand with receiveResult.
        assertEquals(PDFBrowserActivity.RESULT_CANNOT_OPEN, shadowOf(pdf).getResultCode());
        shadowOf(detail).receiveResult(open, shadowOf(pdf).getResultCode(), null);
        // Confirming the dialog must delete both the file and the record and set the button back
        // to download.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        idle();
        assertFalse(new File(path).exists());
        assertNull(record());
        assertEquals("下载", text(detail, R.id.tv_download));

        // Toasts are reset so the count below covers only the second download.
        ShadowToast.reset();
        detail.findViewById(R.id.tv_download).performClick();
        waitFor("the second copy", () -> record() != null && "打开".equals(text(detail, R.id.tv_download)));
        // More than 100 bytes shows a real download replaced the nine bytes written above. With
        // the book already on the shelf, no toast appears and the shelf still holds one entry.
        assertTrue(new File(path).length() > 100);
        assertEquals("already on the shelf: nothing said", 0, ShadowToast.shownToastCount());
        assertEquals(1, server().knowledge.shelves.get(id).size());
    }

    @Test
    public void aBookDownloadsOnceAtATime() throws Exception {
        // The route blocks the PDF response until the latch opens, so the first download stays in
        // flight while the second screen tries.
        byte[] pdf = getClass().getResourceAsStream("/apistub/books/first-aid-handbook.pdf").readAllBytes();
        CountDownLatch sent = new CountDownLatch(1);
        server().route("/books/first-aid-handbook.pdf", r -> {
            try {
                sent.await();
            } catch (InterruptedException e) {
                // The lambda cannot throw the checked exception, so an interrupt fails the request
                // instead.
                throw new IllegalStateException(e);
            }
            return pdf;
        });
        // Two detail screens are opened for the same book.
        EbookDetailActivity first = book(), second = book();
        first.findViewById(R.id.tv_download).performClick();
        idle();
        second.findViewById(R.id.tv_download).performClick();
        // The second click is refused with a toast while the first download runs, and its button
        // keeps the download label.
        assertEquals("正在下载该文件", ShadowToast.getTextOfLatestToast());
        assertEquals("下载", text(second, R.id.tv_download));
        // The response is released here, and only then can the first download finish.
        sent.countDown();
        waitFor("the download", () -> "打开".equals(text(first, R.id.tv_download)) && record() != null);
    }

    private EbookDetailActivity download() {
        EbookDetailActivity detail = book();
        detail.findViewById(R.id.tv_download).performClick();
        // The button hides while the download runs.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_download).getVisibility());
        waitFor("the download", () -> "打开".equals(text(detail, R.id.tv_download)) && record() != null);
        return detail;
    }

    private EbookDetailActivity book() {
        EbookDetailActivity detail = launch(EbookDetailActivity.class, new Intent().putExtra("bookId", "101"));
        waitFor("the detail", () -> "下载".equals(text(detail, R.id.tv_download)));
        return detail;
    }

    private static MyEbookBean record() {
        // Returns null when no download record exists for book 101.
        return new EbookDetailModel().getDownloadedEbook(101L);
    }

    /** Taps the row at the position; returns the screen it opened. */
    private static Intent click(Activity screen, RecyclerView list, int position) {
        // idle comes first so the row's view holder exists. findViewHolderForAdapterPosition
        // returns null for positions not yet laid out.
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(screen).getNextStartedActivity();
    }
}
