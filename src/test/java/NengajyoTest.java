/*
 * Drives the real application window with TestFX and checks what it draws and saves. start builds
 * a Nengajyo window on the test stage and takes the two canvases from the FlowPane: the first is
 * the back and the second is the front. Each test clicks buttons by id, fires menu items or drags
 * on the back canvas. It then reads pixels from fresh canvas snapshots or from the PNG files
 * written on save. Every coordinate is an offset from the top-left corner of a canvas.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javafx.geometry.Point2D;
import javafx.geometry.Pos;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextField;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.FlowPane;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;
import org.testfx.framework.junit5.Start;
import org.testfx.service.query.PointQuery;

/**
 * 年賀状作成アプリの操作テスト。本物のウィンドウを開き、ボタン・メニュー・マウスで操作して、
 * キャンバスの画素と書き出したファイルを確かめる。
 */
@ExtendWith(ApplicationExtension.class)
class NengajyoTest extends FxRobot {

    /**
     * Kept in Color.toString form so it compares directly with pixel(); the save test checks the
     * same grey as ARGB 0xffd3d3d3.
     */
    private static final String GREY = "0xd3d3d3ff";   //プレースホルダー画像の色
    private Stage stage;
    private Canvas back, front;     //裏と表のキャンバス

    @Start
    void start(Stage stage) throws Exception {
        this.stage = stage;
        new Nengajyo().start(stage);
        // The lookup takes the first FlowPane found, and every test relies on child 0 being the
        // back and child 1 the front.
        FlowPane cards = lookup(n -> n instanceof FlowPane).queryAs(FlowPane.class);
        back = (Canvas) cards.getChildren().get(0);
        front = (Canvas) cards.getChildren().get(1);
    }

    @Test
    void startShowsWindowWithBlankBackAndFrontLayout() {
        assertEquals("(なんちゃって)年賀状作成アプリ", stage.getTitle());
        assertEquals(32, stage.getIcons().get(0).getWidth());
        assertEquals(250, back.getWidth());
        assertEquals(370, back.getHeight());
        // The region spans the whole 250x370 canvas, so zero means every pixel is white.
        assertEquals(0, inked(back, 0, 0, 250, 370));
        assertEquals(GREY, pixel(front, 21, 19));     //切手(20,18)
        // Sampling near both corners of the stamp shows the grey fills the area and not just one
        // point.
        assertEquals(GREY, pixel(front, 51, 49));
        assertTrue(inked(front, 105, 10, 210, 45) > 0);     //郵便番号の枠
        assertTrue(inked(front, 20, 78, 75, 133) > 0);      //年賀の円
        assertTrue(inked(front, 10, 320, 240, 361) > 0);    //お年玉くじ
    }

    @Test
    void firstStrokeIsRedAndSmall() {
        stroke(40, 100, 120);
        // The dot's top-left sits at the pointer, so ink reaches 2 pixels past the stroke's end;
        // (125,108) stays white because the default dot is small.
        assertEquals(Color.RED.toString(), pixel(back, 122, 102));
        assertEquals(Color.WHITE.toString(), pixel(back, 125, 108));
        assertEquals(Color.WHITE.toString(), pixel(back, 80, 97));  //円の左上がポインタの位置
    }

    @Test
    void colourButtonsSetThePenAndTheEraserPaintsWhite() {
        String[] ids = {"red", "blue", "yellow", "green", "black"};
        Color[] colours = {Color.RED, Color.BLUE, Color.YELLOW, Color.GREEN, Color.BLACK};
        for (int i = 0; i < ids.length; i++) {
            clickOn("#" + ids[i]);
            // Rows 40, 90, 140, 190 and 240 keep the strokes apart; each probe is 2 pixels below
            // its row.
            stroke(40, 40 + 50 * i, 120);
            assertEquals(colours[i].toString(), pixel(back, 122, 42 + 50 * i), ids[i]);
        }
        clickOn("#white");
        // This stroke lies on top of the black one at y 240, so white pixels show the eraser
        // paints white rather than drawing nothing.
        stroke(40, 240, 120);
        assertEquals(Color.WHITE.toString(), pixel(back, 122, 242));
        assertEquals(Color.WHITE.toString(), pixel(back, 82, 242));
    }

    @Test
    void sizeButtonsSetTheDotAndAColourKeepsIt() {
        String[] ids = {"big", "medium", "small"};
        int[] sizes = {20, 10, 5};
        for (int i = 0; i < ids.length; i++) {
            clickOn("#" + ids[i]);
            int y = 40 + 60 * i;
            stroke(40, y, 120);
            // The dot extends right and down by its size, so a 5 dot leaves both probes white, a
            // 10 dot inks y+8 only, and a 20 dot inks both.
            assertEquals(sizes[i] >= 10, !pixel(back, 125, y + 8).equals(Color.WHITE.toString()), ids[i]);
            assertEquals(sizes[i] >= 20, !pixel(back, 130, y + 17).equals(Color.WHITE.toString()), ids[i]);
        }
        // Picking a colour after big must keep size 20, which the probe 17 pixels below y 250
        // shows.
        clickOn("#big");
        clickOn("#blue");
        stroke(40, 250, 120);
        assertEquals(Color.BLUE.toString(), pixel(back, 130, 267));
    }

    @Test
    void everyStampIsDrawnCentredOnTheClick() {
        List<MenuItem> stamps = new ArrayList<>();
        for (MenuItem m : menu().getItems())
            if (m instanceof Menu && ((Menu) m).getText().startsWith("スタンプ")) {
                // The submenu whose name contains 干支 holds 12 stamps and any other holds 13; the
                // total of 25 means two such submenus.
                assertEquals(m.getText().contains("干支") ? 12 : 13, ((Menu) m).getItems().size());
                stamps.addAll(((Menu) m).getItems());
            }
        assertEquals(25, stamps.size());
        for (int i = 0; i < stamps.size(); i++) {
            choose("cancel");
            MenuItem stamp = stamps.get(i);
            interact(stamp::fire);
            // Five stamps per row on a 45 by 70 grid; for example i = 7 clicks at (120, 110).
            int x = 30 + 45 * (i % 5), y = 40 + 70 * (i / 5);
            clickOn(at(x, y));
            // Grey at -15 and +14 from the click shows a roughly 30-pixel image centred there.
            assertEquals(GREY, pixel(back, x - 15, y - 15), stamp.getId());
            assertEquals(GREY, pixel(back, x + 14, y + 14), stamp.getId());
        }
    }

    @Test
    void clickWithoutOrAfterCancelledStampDrawsNothingButDragStillDraws() {
        clickOn(at(125, 100));
        choose("nezumi");
        choose("cancel");
        clickOn(at(125, 185));
        // Neither the plain click nor the click after cancel left any ink.
        assertEquals(0, inked(back, 0, 0, 250, 370));
        stroke(40, 300, 120);
        assertEquals(Color.RED.toString(), pixel(back, 122, 302));
    }

    @Test
    void orientationResizesAndWhitensTheBackAndKeepsThePen() {
        clickOn("#blue");
        stroke(40, 100, 120);
        choose("horizontal");
        assertEquals(370, back.getWidth());
        assertEquals(250, back.getHeight());
        assertEquals(0, inked(back, 0, 0, 370, 250));
        // The stroke runs from x 200 to 300, past the old 250 width, so the widened area is
        // drawable and the blue pen survived.
        stroke(200, 200, 300);
        assertEquals(Color.BLUE.toString(), pixel(back, 302, 202));
        choose("vertical");
        assertEquals(250, back.getWidth());
        assertEquals(370, back.getHeight());
        assertEquals(0, inked(back, 0, 0, 250, 370));
    }

    @Test
    void writeFillsTheFrontFromTheAddressFields() {
        // Fields are used in lookup order, and the test relies on the first eight being the
        // address fields.
        List<TextField> tf = new ArrayList<>(lookup(".text-field").queryAllAs(TextField.class));
        // The address regions start blank, so ink there after the write click comes from the text.
        assertEquals(0, inked(front, 10, 140, 240, 190));
        assertEquals(0, inked(front, 10, 285, 130, 320));
        String[] text = {"100", "0001", "Tokyo 1-1", "Yamada", "530", "0001", "Osaka 2-2", "Sato"};
        interact(() -> {
            for (int i = 0; i < text.length; i++)
                tf.get(i).setText(text[i]);     //送り先(郵便番号2つ、住所、宛名)、送り主(同じ順)
        });
        clickOn("#write");
        assertTrue(inked(front, 10, 140, 240, 190) > 0);    //送り先
        assertTrue(inked(front, 10, 285, 130, 320) > 0);    //送り主
        // The stamp and circle remain after writing, so writing adds to the layout rather than
        // redrawing over it.
        assertEquals(GREY, pixel(front, 21, 19));
        assertTrue(inked(front, 20, 78, 75, 133) > 0);
    }

    @Test
    void clearWhitensTheBackAndKeepsThePen() {
        clickOn("#green");
        stroke(40, 100, 120);
        clickOn("#clear");
        assertEquals(0, inked(back, 0, 0, 250, 370));
        stroke(40, 200, 120);
        assertEquals(Color.GREEN.toString(), pixel(back, 122, 202));
    }

    @Test
    void saveWritesBothSidesAndNothingWithoutAName(@TempDir File dir) throws Exception {
        // Found by prompt text, not by position among the text fields.
        TextField name = lookup(n -> n instanceof TextField
                && "ファイル名を入力してください".equals(((TextField) n).getPromptText())).queryAs(TextField.class);
        clickOn("#save");
        // An empty name would give these suffixed files in the working directory, so their absence
        // shows nothing was written.
        assertFalse(new File("_ura.png").exists());
        assertFalse(new File("_omote.png").exists());
        stroke(40, 100, 120);
        interact(() -> name.setText(new File(dir, "card").getPath()));
        clickOn("#save");
        BufferedImage ura = ImageIO.read(new File(dir, "card_ura.png"));
        BufferedImage omote = ImageIO.read(new File(dir, "card_omote.png"));
        assertEquals(250, ura.getWidth());
        assertEquals(370, ura.getHeight());
        // Opaque red in ARGB, the stroke drawn above.
        assertEquals(0xffff0000, ura.getRGB(122, 102));
        assertEquals(250, omote.getWidth());
        assertEquals(370, omote.getHeight());
        assertEquals(0xffd3d3d3, omote.getRGB(21, 19));
    }

    //キャンバス上の座標
    private PointQuery at(double x, double y) {
        // Point relative to the back canvas's top-left corner, turned into a screen point by
        // TestFX.
        return point(back).atPosition(Pos.TOP_LEFT).atOffset(new Point2D(x, y));
    }

    //横にドラッグして線を描く
    private void stroke(double x1, double y, double x2) {
        drag(at(x1, y)).dropTo(at(x2, y));
    }

    private Menu menu() {
        return lookup(".menu-bar").queryAs(MenuBar.class).getMenus().get(0);
    }

    //アイディでメニュー項目を選ぶ
    private void choose(String id) {
        // A copy grown while iterating by index, so nested submenus are searched breadth-first
        // without altering the menu's own list; an unknown id fails the test.
        List<MenuItem> items = new ArrayList<>(menu().getItems());
        for (int i = 0; i < items.size(); i++) {
            MenuItem m = items.get(i);
            if (id.equals(m.getId())) {
                interact(m::fire);
                return;
            }
            if (m instanceof Menu)
                items.addAll(((Menu) m).getItems());
        }
        throw new AssertionError("no menu item " + id);
    }

    private WritableImage snapshot(Canvas c) {
        WritableImage[] shot = new WritableImage[1];
        // The snapshot is taken on the FX thread through interact, and the array carries the
        // result out of the lambda.
        interact(() -> shot[0] = c.snapshot(null, null));
        return shot[0];
    }

    private String pixel(Canvas c, int x, int y) {
        return snapshot(c).getPixelReader().getColor(x, y).toString();
    }

    //白でない画素の数
    private int inked(Canvas c, int x0, int y0, int x1, int y1) {
        WritableImage shot = snapshot(c);
        int n = 0;
        // Half-open ranges: x0..x1-1 by y0..y1-1, so (0,0,250,370) covers every pixel of a
        // portrait canvas.
        for (int x = x0; x < x1; x++)
            for (int y = y0; y < y1; y++)
                if (!shot.getPixelReader().getColor(x, y).equals(Color.WHITE))
                    n++;
        return n;
    }
}
