/*
 * Builds a JavaFX window for making a New Year postcard. The left canvas is the back, which the
 * user draws on freehand or stamps with pictures; the right canvas is the front, a fixed postcard
 * layout that receives the addresses typed into the form. Four inner handler classes share the
 * outer fields: radio buttons set the back canvas's fill color and dot size, the menu picks the
 * orientation or a stamp image, mouse drags and clicks draw with those settings, and buttons copy
 * the form to the front, clear the back or save both canvases as PNG files. The pen color lives in
 * the back canvas's graphics context fill, so each step that paints it white saves and restores
 * that fill.
 */
import java.io.File;

import javafx.application.Application;
import javafx.collections.ObservableList;
import javafx.embed.swing.SwingFXUtils;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.event.EventType;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioButton;
import javafx.scene.control.RadioMenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.image.WritableImage;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.scene.text.Font;
import javafx.stage.Stage;

import javax.imageio.ImageIO;

/**
 * Extends Application so that the launch call in main creates the instance and calls start on the
 * JavaFX thread; every handler also runs on that thread, so the shared fields below are read and
 * written without locking.
 */
public class Nengajyo extends Application{

    private Canvas cv1,cv2;         //キャンバス
    private Button[] bt;            //ボタン
    private RadioButton[] rb;       //ラジオボタン
    private TextField[] tf;         //テキストフィールド
    /**
     * Last mouse position from a drag or click, set by the mouse handler just before drawCanvas or
     * drawCanvasImage reads it.
     */
    private double mx,my;           //マウスの座標
    /**
     * Width and height given to fillOval: start sets 5, and the size buttons set 20, 10 or 5,
     * always equal to each other so the dot is a circle.
     */
    private double rx,ry;           //円の大きさ
    /**
     * Null until a stamp menu item is chosen, and null again after the cancel item; while it is
     * null, clicks on the back canvas draw nothing.
     */
    private Image image;            //マウス座標時にキャンバスに描画するイメージ
    /**
     * Loaded in the same order as file, so each hard-coded index below names one entry of that
     * array; for example, 12 is kitte.png and 31 is zarei.png.
     */
    private Image[] img;            //イメージ
    private ImageView imv[];        //アイコンを載せるためのイメージビュー
    /**
     * Holds the orientation items at 0 and 1, the zodiac stamps at 2 to 13 and the New Year stamps
     * at 14 to 26; the menu handler tells them apart only by id.
     */
    private RadioMenuItem mi[];     //メニュー
    private RadioMenuItem ic;       //image解除

    /**
     * Bare names are passed to the Image constructor, which looks up a string without a URL scheme
     * as a classpath resource, so these PNGs must be on the classpath. Reordering this array
     * shifts every index used with img and imv.
     */
    private String file[]={
            "ebisu.png",
            "hagaki.png",
            "hagoita.png",
            "hatsuhinode.png",
            "hatsumoude.png",
            "hatsuyume.png",
            "hebi.png",
            "hitsuji.png",
            "inoshishi.png",
            "inu.png",
            "japan.png",
            "kadomatsu.png",
            "kitte.png",
            "nezumi.png",
            "omikuji.png",
            "oseti.png",
            "otoshidama.png",
            "pen.png",
            "saru.png",
            "koma.png",
            "tako.png",
            "tate.png",
            "tatsu.png",
            "tora.png",
            "tori.png",
            "toukan.png",
            "uketori.png",
            "uma.png",
            "usagi.png",
            "ushi.png",
            "yoko.png",
            "zarei.png"
    };

    /**
     * Builds the scene in one pass: it loads the images, draws both canvases' starting state,
     * creates the controls and wires their handlers, lays everything out and shows the stage. Each
     * default selection made here is matched by the starting drawing state, so the first stroke
     * agrees with what the controls show.
     */
    public void start(Stage stage) throws Exception{

        img=new Image[file.length];  //ファイル名の配列の要素数分取得
        for(int i=0;i<file.length;i++)
            img[i]=new Image(file[i]);
        //イメージビュー取得(アイコン)
        imv=new ImageView[file.length];
        // Each ImageView is its own node, and a node can have only one parent; the entries reused
        // below as graphics or grid cells are all distinct indices.
        for(int i=0;i<file.length;i++)
            imv[i]=new ImageView(img[i]);

        // Both canvases start at 250 by 370, the vertical size that the orientation handler
        // restores.
        cv1=new Canvas(250,370);        //年賀状の裏用キャンバス
        GraphicsContext gc1=cv1.getGraphicsContext2D();
        cv2=new Canvas(250,370);        //年賀状の表用キャンバス
        GraphicsContext gc2=cv2.getGraphicsContext2D();

        //マウス操作時のイベントハンドラ
        MyEventHandler handler=new MyEventHandler();
        // MouseEvent.ANY delivers every mouse event type, and the handler filters for drags and
        // clicks itself. Only the back canvas takes mouse input; the front changes only through
        // Write.
        cv1.addEventHandler(MouseEvent.ANY,handler);
        //キャンバスの初期表示
        //裏用
        gc1.setFill(Color.WHITE);
        gc1.fillRect(0,0,cv1.getWidth(),cv1.getHeight());
        // The fill left set here serves as the pen color and matches the preselected rb[0]; any
        // later white fill of cv1 must restore it.
        gc1.setFill(Color.RED);   //デフォルトの描画色を赤に設定(初期)

        //表用
        gc2.setFill(Color.WHITE);
        // The same drawing sequence for the empty front is repeated at the top of Write, so a
        // layout change must be made in both places to keep the starting front and the written
        // front alike.
        gc2.fillRect(0,0,cv2.getWidth(),cv2.getHeight());
        //イメージ配置
        gc2.drawImage(img[12],20,18);   //切手
        //テキストの配置
        gc2.setFill(Color.RED);
        gc2.setFont(new Font(8));
        gc2.fillText("郵　便　は　が　き",110,20);
        //四角を描く
        gc2.setLineWidth(1);
        gc2.setStroke(Color.RED);
        // Seven 12 by 17 boxes for the postal code digits, three then four, with a short dash
        // between 150 and 153 at y 33.5, which is 25 plus half of 17.
        gc2.strokeRect(110,25,12,17);
        gc2.strokeRect(124,25,12,17);
        gc2.strokeRect(138,25,12,17);
        gc2.strokeLine(150,33.5,153,33.5);
        gc2.strokeRect(153,25,12,17);
        gc2.strokeRect(167,25,12,17);
        gc2.strokeRect(181,25,12,17);
        gc2.strokeRect(195,25,12,17);

        // An oval 50 wide and 50 high is a circle, and the text at (32,110) falls inside it.
        gc2.strokeOval(22,80,50,50);    //円を描く
        gc2.setFont(new Font(10));
        gc2.fillText("年　賀",32,110);

        //四角を描く
        gc2.strokeRect(10,323,9,12);
        // Seven smaller 9 by 12 boxes near the bottom, with a wider gap after the third: it ends
        // at 32+9=41 and the next starts at 45.
        gc2.strokeRect(21,323,9,12);
        gc2.strokeRect(32,323,9,12);
        gc2.strokeRect(45,323,9,12);
        gc2.strokeRect(56,323,9,12);
        gc2.strokeRect(67,323,9,12);
        gc2.strokeRect(78,323,9,12);

        // Three boxes along the bottom row; the fill is still red for the middle label, then
        // switches to black for the placeholder lottery numbers.
        gc2.strokeRect(10,340,78,20);   //長方形
        gc2.strokeRect(90,340,70,20);
        gc2.strokeRect(162,340,78,20);
        gc2.fillText("お　年　玉",100,355);
        //くじを配置
        gc2.setFill(Color.BLACK);
        gc2.fillText("B 0 0 0 0 組",20,355);
        gc2.fillText("0 0 0 0 0 0",175,355);

        //ラベルの作成
        Label l1=new Label("送り先の郵便番号");
        Label l2=new Label("-");
        Label l3=new Label("送り先の住所");
        Label l4=new Label("宛名");
        Label l5=new Label("送り主の郵便番号");
        Label l6=new Label("-");
        Label l7=new Label("送り主の住所");
        Label l8=new Label("送り主の名前");
        Label l9=new Label("ペンカラー");
        l9.setGraphic(imv[17]);     //ペンを配置
        Label l10=new Label("ペンサイズ");
        Label l11=new Label("ファイル名：");
        Label l12=new Label(".png");

        //テキストフィールドの作成
        tf=new TextField[9];
        // Index map used by Write and the save handler: 0 and 7 are the recipient postal code
        // halves, 1 the address and 2 the name; 3 and 8 are the sender postal code halves, 4 the
        // address and 5 the name; 6 is the file name base.
        for(int i=0;i<9;i++)
            tf[i]=new TextField();
        tf[6].setPromptText("ファイル名を入力してください");   //プロンプトの作成
        //テキストフィールドの大きさを指定
        tf[0].setPrefColumnCount(3);
        tf[7].setPrefColumnCount(4);
        tf[3].setPrefColumnCount(3);
        tf[8].setPrefColumnCount(4);

        //ペンカラーの設定
        rb=new RadioButton[9];
        rb[0]=new RadioButton("赤色");
        rb[1]=new RadioButton("青色");
        rb[2]=new RadioButton("黄色");
        rb[3]=new RadioButton("緑色");
        rb[4]=new RadioButton("黒色");
        rb[5]=new RadioButton("消しゴム");
        //ラジオボタンにアイディ付与カラー
        rb[0].setId("red");
        rb[1].setId("blue");
        rb[2].setId("yellow");
        rb[3].setId("green");
        rb[4].setId("black");
        rb[5].setId("white");
        rb[0].setSelected(true);    //赤色をデフォルトにする
        // Colors and sizes use two separate groups, so one choice from each stays selected at the
        // same time.
        ToggleGroup tg=new ToggleGroup();   //ラジオボタングループにする
        for(int i=0;i<6;i++)
            rb[i].setToggleGroup(tg);
        //円の大きさの設定
        rb[6]=new RadioButton("大(20)");
        rb[7]=new RadioButton("中(10)");
        rb[8]=new RadioButton("小(5)");
        //ラジオボタンにアイディ付与サイズ
        rb[6].setId("big");
        rb[7].setId("medium");
        rb[8].setId("small");
        rb[8].setSelected(true);    //小をデフォルトにする
        //円の大きさの初期設定
        rx=5;
        ry=5;
        //サイズのラジオボタングループを作成
        ToggleGroup tgs=new ToggleGroup();
        for(int i=6;i<9;i++)
            rb[i].setToggleGroup(tgs);

        //ラジオボタン操作時のイベントハンドラ
        MyEventHandler1 handler2=new MyEventHandler1();
        // One handler serves all nine buttons and branches on the target's id, and each id matches
        // exactly one branch.
        for(int i=0;i<9;i++)
            rb[i].addEventHandler(ActionEvent.ANY,handler2);

        //メニューバーの作成（メインメニューと描く絵を選択するサブメニューをつける）
        MenuBar mb=new MenuBar();
        //背景色を設定
        mb.setBackground(new Background(new BackgroundFill(Color.TURQUOISE,null,null)));

        Menu menu=new Menu("メニュー");
        Menu submenu1=new Menu("はがきの向き");
        Menu submenu2=new Menu("スタンプ(干支)");
        Menu submenu3=new Menu("スタンプ(正月)");

        //ラジオボタナイズ
        mi=new RadioMenuItem[28];

        //縦と横のメニュー作成
        mi[0]=new RadioMenuItem("縦");
        mi[1]=new RadioMenuItem("横");

        //アイディ配置
        mi[0].setId("vertical");
        mi[1].setId("horizontal");
        //ピクチャの配置
        mi[0].setGraphic(imv[21]);
        mi[1].setGraphic(imv[30]);
        // Vertical is preselected because both canvases were created 250 wide and 370 tall.
        mi[0].setSelected(true);    //縦向きをデフォルトに設定

        //セパレータ
        SeparatorMenuItem separator=new SeparatorMenuItem();

        //干支に関するメニュー作成
        mi[2]=new RadioMenuItem("ねずみ(子)");
        mi[3]=new RadioMenuItem("うし(丑)");
        mi[4]=new RadioMenuItem("とら(寅)");
        mi[5]=new RadioMenuItem("うさぎ(卯)");
        mi[6]=new RadioMenuItem("たつ(辰)");
        mi[7]=new RadioMenuItem("へび(巳)");
        mi[8]=new RadioMenuItem("うま(午)");
        mi[9]=new RadioMenuItem("ひつじ(未)");
        mi[10]=new RadioMenuItem("さる(申)");
        mi[11]=new RadioMenuItem("とり(酉)");
        mi[12]=new RadioMenuItem("いぬ(戌)");
        mi[13]=new RadioMenuItem("いのしし(亥)");
        //干支のアイディを付与
        mi[2].setId("nezumi");
        mi[3].setId("ushi");
        mi[4].setId("tora");
        mi[5].setId("usagi");
        mi[6].setId("tatsu");
        mi[7].setId("hebi");
        mi[8].setId("uma");
        mi[9].setId("hitsuji");
        mi[10].setId("saru");
        mi[11].setId("tori");
        mi[12].setId("inu");
        mi[13].setId("inoshishi");

        //正月に関するメニュー作成
        mi[14]=new RadioMenuItem("恵比寿と鯛");
        mi[15]=new RadioMenuItem("羽子板");
        mi[16]=new RadioMenuItem("初日の出(富士山)");
        mi[17]=new RadioMenuItem("初詣");
        mi[18]=new RadioMenuItem("初夢(一富士二鷹三茄子)");
        mi[19]=new RadioMenuItem("日本国旗");
        mi[20]=new RadioMenuItem("門松");
        mi[21]=new RadioMenuItem("おみくじ(大吉)");
        mi[22]=new RadioMenuItem("おせち");
        mi[23]=new RadioMenuItem("お年玉");
        mi[24]=new RadioMenuItem("独楽");
        mi[25]=new RadioMenuItem("凧");
        mi[26]=new RadioMenuItem("座礼(女性)");
        //正月に関するアイディを付与
        mi[14].setId("ebisu");
        mi[15].setId("hagoita");
        mi[16].setId("hatsuhinode");
        mi[17].setId("hatsumoude");
        mi[18].setId("hatsuyume");
        mi[19].setId("japan");
        mi[20].setId("kadomatsu");
        mi[21].setId("omikuji");
        mi[22].setId("oseti");
        mi[23].setId("otoshidama");
        mi[24].setId("koma");
        mi[25].setId("tako");
        mi[26].setId("zarei");

        //スタンプ解除
        ic=new RadioMenuItem("スタンプ解除");
        ic.setId("cancel"); //アイディを保存

        //ラジオボタングループを作成
        ToggleGroup tgm=new ToggleGroup();              //向き：縦横
        // Three separate groups keep the orientation, zodiac stamp and New Year stamp choices
        // independent; picking a stamp in one group leaves the other group's check mark in place,
        // while image holds only the latest pick.
        mi[0].setToggleGroup(tgm);
        mi[1].setToggleGroup(tgm);

        ToggleGroup tgk=new ToggleGroup();              //干支
        for(int i=2;i<14;i++)
            mi[i].setToggleGroup(tgk);

        ToggleGroup tgt=new ToggleGroup();              //正月
        for(int i=14;i<27;i++)
            mi[i].setToggleGroup(tgt);

        //メニューバーにメインメニューを追加
        mb.getMenus().add(menu);

        //メインメニューにサブメニューを追加
        ObservableList<MenuItem>menuItems=menu.getItems();
        menuItems.add(submenu1);
        menuItems.add(separator);
        menuItems.add(submenu2);
        menuItems.add(submenu3);
        menuItems.add(ic);

        //サブメニュー1にメニュー アイテムを追加
        ObservableList<MenuItem>menuItems2=submenu1.getItems();
        menuItems2.add(mi[0]);
        menuItems2.add(mi[1]);

        //サブメニュー2にメニュー アイテムを追加
        ObservableList<MenuItem>menuItems3=submenu2.getItems();
        for(int i=2;i<14;i++)
            menuItems3.add(mi[i]);

        //サブメニュー3にメニュー アイテムを追加
        ObservableList<MenuItem>menuItems4=submenu3.getItems();
        for(int i=14;i<27;i++)
            menuItems4.add(mi[i]);

        //サブメニューのイベントハンドラ
        MyEventHandler3 handler4=new MyEventHandler3();
        // The same handler is attached to the top menu and to each submenu. It casts the event
        // target to RadioMenuItem and acts on its id, so any item placed under these menus must be
        // a RadioMenuItem with an id.
        menu.addEventHandler(ActionEvent.ANY,handler4);
        submenu1.addEventHandler(ActionEvent.ANY,handler4);
        submenu2.addEventHandler(ActionEvent.ANY,handler4);
        submenu3.addEventHandler(ActionEvent.ANY,handler4);

        //ボタンの作成
        bt=new Button[3];
        bt[0]=new Button("書き出し");
        bt[1]=new Button("クリア");
        bt[2]=new Button("保存");
        //ボトンアイディ
        bt[0].setId("write");
        bt[1].setId("clear");
        bt[2].setId("save");

        //ボタン操作時のイベントハンドラ
        MyEventHandler2 handler3=new MyEventHandler2();
        // One handler serves all three buttons and branches on their ids.
        for(int i=0;i<3;i++)
            bt[i].addEventHandler(ActionEvent.ANY,handler3);

        //送り先の郵便番号のペイン作成
        HBox p5=new HBox();
        ObservableList<Node> items1=p5.getChildren();
        items1.add(tf[0]);
        items1.add(l2);
        items1.add(tf[7]);
        p5.setSpacing(10);

        //送り主の郵便番号のペイン作成
        HBox p6=new HBox();
        ObservableList<Node> items2=p6.getChildren();
        items2.add(tf[3]);
        items2.add(l6);
        items2.add(tf[8]);
        p6.setSpacing(10);

        //宛先と送り主を置くためのグリッドペインを作成
        GridPane p1=new GridPane();
        // Columns 0 to 2 hold the recipient fields and columns 3 to 5 the sender fields, with rows
        // 0 to 2 for postal code, address and name; the write button sits at the end of the name
        // row.
        p1.add(imv[26],0,0);    //受取アイコン
        p1.add(l1,1,0);         //宛先の郵便番号のラベル
        p1.add(p5,2,0);         //宛先の郵便番号
        p1.add(l3,1,1);         //宛先の住所のラベル
        p1.add(tf[1],2,1);      //宛先の住所
        p1.add(l4,1,2);         //宛先の宛名のラベル
        p1.add(tf[2],2,2);      //宛名
        p1.add(imv[25],3,0);    //投函アイコン
        p1.add(l5,4,0);         //送り主の郵便番号のラベル
        p1.add(p6,5,0);         //送り主の郵便番号
        p1.add(l7,4,1);         //送り主の住所ラベル
        p1.add(tf[4],5,1);      //送り主の住所
        p1.add(l8,4,2);         //送り主の名前のラベル
        p1.add(tf[5],5,2);      //送り主の名前
        p1.add(bt[0],6,2);      //書き出しボタン
        p1.setPadding(new Insets(10));  //ペインのまわりのすきま
        p1.setHgap(10);                 //横のすきま
        p1.setVgap(10);                 //縦のすきま

        //ペンサイズとカラー配置
        GridPane p2=new GridPane();
        p2.add(mb,0,0);         //メニューバー
        p2.add(l9,1,0);         //ペンカラーのラベル
        p2.add(rb[0],2,0);      //赤
        p2.add(rb[1],3,0);      //青
        p2.add(rb[2],4,0);      //黄
        p2.add(rb[3],5,0);      //緑
        p2.add(rb[4],6,0);      //黒
        p2.add(rb[5],7,0);      //消しゴム
        p2.add(l10,1,1);        //ペンサイズラベル
        p2.add(rb[6],2,1);      //大
        p2.add(rb[7],3,1);      //中
        p2.add(rb[8],4,1);      //小
        p2.setPadding(new Insets(10));  //ペインのまわりのすきま
        p2.setHgap(10);                 //横のすきま
        p2.setVgap(10);                 //縦のすきま
        p2.setBackground(new Background(new BackgroundFill(Color.GOLD,null,null)));
        //年賀状の表と裏のペイン
        FlowPane p3=new FlowPane();
        //自動的に折り返してくれる
        ObservableList<Node> items3=p3.getChildren();
        // The FlowPane wraps the front below the back when the window is too narrow for both
        // canvases plus the 30 pixel gap.
        items3.add(cv1);
        items3.add(cv2);
        p3.setPadding(new Insets(10));  //ペインのまわり余白を設定する
        p3.setHgap(30);
        p3.setAlignment(Pos.CENTER);

        //ファイル保存のためのペイン(HBox)
        HBox p4=new HBox();
        ObservableList<Node> items4=p4.getChildren();
        items4.add(bt[1]);  //クリアボタン
        items4.add(l11);    //ファイル名のラベル
        items4.add(tf[6]);  //ファイル名テキストフィールド
        items4.add(l12);    //.pngのラベル
        items4.add(bt[2]);  //セーブボタン
        p4.setPadding(new Insets(10));  //ペインのまわりをすこし余白ができる
        p4.setSpacing(10);  //ノード間のスペースを設定する

        VBox p=new VBox(); //フォームのペイン配置
        ObservableList<Node> items=p.getChildren();
        items.add(p1);
        items.add(p2);
        items.add(p3);
        items.add(p4);
        p.setBackground(null);  //ペインの背景をなくしてシーンの背景色を見せる
        // The VBox has no background, so the orange scene fill shows through the gaps; p2's gold
        // background still covers its own area.
        Scene sc=new Scene(p);  //フォームペインをシーンクラスに指定
        sc.setFill(Color.ORANGE);
        stage.setScene(sc);
        stage.setWidth(700);
        stage.setHeight(670);
        // img[1] is hagaki.png.
        stage.getIcons().add(img[1]);   //ウィンドウのアイコンをつける
        stage.setTitle("(なんちゃって)年賀状作成アプリ");    //タイトル
        stage.show();

    }

    /**
     * メソッド：drawCanvas メソッド
     */
    private void drawCanvas(){
        // Draws with whatever fill the color buttons last set on this context. fillOval takes a
        // top-left corner, so the dot sits below and to the right of the pointer: a drag at
        // (100,50) with size 20 fills the box from (100,50) to (120,70).
        GraphicsContext gc=cv1.getGraphicsContext2D();    //グラフィックコンテキストを取得
        gc.fillOval(mx,my,rx,ry);                   //マウス座標に丸をつける
    }
    /**
     * Stamps the chosen image centered on the last click: a 60 by 40 image clicked at (125,185)
     * gets its corner at (95,165). Callers must first check that image is not null, as the mouse
     * handler does.
     */
    private void drawCanvasImage(){
        GraphicsContext gc=cv1.getGraphicsContext2D();
        gc.drawImage(image,mx-image.getWidth()/2,my-image.getHeight()/2);
    }

    /**
     * Rebuilds the front from scratch on each call: the white fill clears every earlier write,
     * then the fixed layout is redrawn and the form text is placed on top. The fill and font it
     * leaves behind belong to cv2's context, so the back canvas's pen is not affected.
     */
    private void Write(){
        GraphicsContext gc=cv2.getGraphicsContext2D();    //グラフィックコンテキストを取得
        gc.setFill(Color.WHITE);
        gc.fillRect(0,0,cv2.getWidth(),cv2.getHeight());
        //書き出し結果
        //イメージ配置
        gc.drawImage(img[12],20,18);   //切手
        //テキストの配置
        gc.setFill(Color.RED);
        gc.setFont(new Font(8));
        gc.fillText("郵　便　は　が　き",110,20);
        //四角を描く
        gc.setLineWidth(1);
        gc.setStroke(Color.RED);
        gc.strokeRect(110,25,12,17);
        gc.strokeRect(124,25,12,17);
        gc.strokeRect(138,25,12,17);
        gc.strokeLine(150,33.5,153,33.5);
        gc.strokeRect(153,25,12,17);
        gc.strokeRect(167,25,12,17);
        gc.strokeRect(181,25,12,17);
        gc.strokeRect(195,25,12,17);

        gc.strokeOval(22,80,50,50);    //円を描く
        gc.setFont(new Font(10));
        gc.fillText("年　賀",32,110);

        //四角を描く
        gc.strokeRect(10,323,9,12);
        gc.strokeRect(21,323,9,12);
        gc.strokeRect(32,323,9,12);
        gc.strokeRect(45,323,9,12);
        gc.strokeRect(56,323,9,12);
        gc.strokeRect(67,323,9,12);
        gc.strokeRect(78,323,9,12);

        gc.strokeRect(10,340,78,20);   //長方形
        gc.strokeRect(90,340,70,20);
        gc.strokeRect(162,340,78,20);
        gc.fillText("お　年　玉",100,355);
        //くじを配置
        gc.setFill(Color.BLACK);
        gc.fillText("B 0 0 0 0 組",20,355);
        gc.fillText("0 0 0 0 0 0",175,355);

        //送り手の住所
        gc.setFont(new Font(8));
        // Sender block at the lower left: the postal code halves are joined with a dash, followed
        // by a line break and the address, at 8 point.
        gc.fillText(new String("〒"+tf[3].getText()+"-"+tf[8].getText()+"\n"+tf[4].getText()),10,296);
        //送り主の名前
        gc.setFont(new Font(11));
        gc.fillText(new String(tf[5].getText()),15,318);
        //テキストフィールドの文字を書き写す。はがきに書いていく。
        gc.setFont(new Font(10));
        String tmp1=new String("〒"+tf[0].getText()+"-"+tf[7].getText()+"\n"+
                tf[1].getText());
        // Centers roughly by string length: x is half the width minus 2.5 per character, so a
        // 20-character string starts at 125-50=75, and y is 185-35=150, above the canvas middle.
        gc.fillText(tmp1,cv2.getWidth()/2-tmp1.length()*2.5,(cv2.getHeight()/2)-35);
        gc.setFont(new Font(18));
        String tmp2=new String(tf[2].getText());
        // The name is drawn at the vertical middle, 185, with its x offset also taken from tmp1's
        // length at 2 per character: a 20-character address puts the name at 125-40=85.
        gc.fillText(tmp2,cv2.getWidth()/2-tmp1.length()*2,cv2.getHeight()/2);

    }

    /**
     * クラス：MyEventHandler メソッド
     * （インナークラス） MyEventHandlerクラスは、マウスイベントを処理するクラスです。
     */
    private class MyEventHandler implements EventHandler<MouseEvent> {
        /**
         * Both checks run on every event: a drag leaves a dot whether or not a stamp is chosen,
         * and a click adds a stamp only while image is set. A press and release without movement
         * counts as a click with no drag, so it draws no dot.
         */
        public void handle(MouseEvent event) {
            EventType type=event.getEventType();    //event引数からイベントタイプを取得
            if(type == MouseEvent.MOUSE_DRAGGED){   //ドラッグだった場合
                mx=event.getX();  //イベント座標を取得
                my=event.getY();
                drawCanvas();    //Canvasに下絵を書く(マウス座標の位置に円)
            }
            if( image != null && type == MouseEvent.MOUSE_CLICKED){
                mx=event.getX();
                my=event.getY();
                drawCanvasImage();
            }
        }
    }

    /**
     * クラス：MyEventHandler1 メソッド
     * （インナークラス） MyEventHandler1クラスは、ラジオボタンイベントを処理するクラスです。
     */
    private class MyEventHandler1 implements EventHandler<ActionEvent> {
        public void handle(ActionEvent event) {
            //グラフィックコンテキストを取得
            GraphicsContext gc=cv1.getGraphicsContext2D();
            // The cast relies on this handler being added only to the rb buttons; an id that
            // matches no branch changes nothing.
            String id=((RadioButton)event.getTarget()).getId();
            //ラジオボタンで選択されたカラーを書く
            if(id.equals("red"))
                gc.setFill(Color.RED);
            if(id.equals("blue"))
                gc.setFill(Color.BLUE);
            if(id.equals("yellow"))
                gc.setFill(Color.YELLOW);
            if(id.equals("green"))
                gc.setFill(Color.GREEN);
            if(id.equals("black"))
                gc.setFill(Color.BLACK);
            if(id.equals("white"))
                gc.setFill(Color.WHITE);

            //ペンのサイズ取得
            if(id.equals("big")){
                rx=20;
                ry=20;
            }
            if(id.equals("medium")){
                rx=10;
                ry=10;
            }
            if(id.equals("small")){
                rx=5;
                ry=5;
            }
        }
    }

    /**
     * クラス：MyEventHandler2 メソッド
     * （インナークラス） MyEventHandler2クラスは、ボタンイベントを処理するクラスです。
     */
    private class MyEventHandler2 implements EventHandler<ActionEvent> {
        /**
         * Runs one of three actions by button id: write copies the form to the front, clear
         * whitens the back, and save writes both canvases as PNG files.
         */
        public void handle(ActionEvent event) {
            //グラフィックコンテキストを取得
            GraphicsContext gc=cv1.getGraphicsContext2D();
            String id=((Button)event.getTarget()).getId();
            //書き出しボタンの処理
            if(id.equals("write"))
                Write();
            //クリアーボタンの処理
            if(id.equals("clear")){
                // The fill is the pen color, so it is saved before painting white and put back
                // afterwards; without this, the next stroke would be white.
                Paint pen=gc.getFill();     //ペンの色を退避
                gc.setFill(Color.WHITE);
                gc.fillRect(0,0,cv1.getWidth(),cv1.getHeight());
                gc.setFill(pen);
            }
            //保存ボタンの処理
            if(id.equals("save")){
                String fn1=new String(tf[6].getText());
                String fn2=new String();
                String fn3=new String();
                // An empty name writes nothing and only sets the prompt text again, which shows
                // while the field is empty.
                if(fn1.length()==0)
                    //もしテキストフィールドが空の場合
                    tf[6].setPromptText("ファイル名を入力してください");
                else{
                    //ファイル名を取得
                    fn2=new String(tf[6].getText()+'_'+"ura"+ ".png"); //裏面のファイル名
                    //イメージクラス(WritableImage)作成
                    WritableImage wi = new WritableImage((int) cv1.getWidth(),
                            (int) cv1.getHeight());
                    // Passing null parameters to snapshot uses the default settings. The image is
                    // sized from the canvas's current width and height, so a horizontal back is
                    // saved as 370 by 250.
                    cv1.snapshot(null, wi);
                    //ファイルクラス作成
                    File fi = new File(fn2);
                    // Relative names resolve against the working directory; a base of card gives
                    // card_ura.png for the back and card_omote.png for the front.
                    try {
                        // Any exception here is caught and dropped, so the front is still written
                        // even if the back fails.
                        ImageIO.write(SwingFXUtils.fromFXImage(wi, null), "png", fi);//ファイル書き出し
                    } catch (Exception ex) {
                    }
                    fn3=new String(tf[6].getText()+'_'+"omote"+ ".png");     //表面のファイル名
                    //イメージクラス(WritableImage)作成
                    WritableImage wi2 = new WritableImage((int) cv2.getWidth(),
                            (int) cv2.getHeight());
                    // The front is always 250 by 370, since only cv1 is resized by the orientation
                    // menu.
                    cv2.snapshot(null,wi2);
                    //ファイルクラス作成
                    File fi2=new File(fn3);
                    try{
                        ImageIO.write(SwingFXUtils.fromFXImage(wi2,null),"png",fi2);//ファイル書き出し
                    }
                    catch (Exception ex) {
                    }
                }
            }
        }
    }

    /**
     * クラス：MyEventHandler3 メソッド
     * （インナークラス） MyEventHandler3クラスは、メニューイベントを処理するクラスです。
     */
    private class MyEventHandler3 implements EventHandler<ActionEvent> {
        /**
         * Branches on the target item's id: the orientation ids resize and whiten the back, the
         * stamp ids set image to a fixed img index, and cancel clears it.
         */
        public void handle(ActionEvent event) {
            RadioMenuItem m=(RadioMenuItem)event.getTarget();
            String id=m.getId();
            //はがきの向きの処理
            if(id.equals("vertical")){
                //縦向きの場合
                //キャンバスのサイズを更新
                cv1.setWidth(250);
                cv1.setHeight(370);
                //キャンバス更新
                GraphicsContext gc=cv1.getGraphicsContext2D();  //グラフィックコンテキスト取得
                //キャンバスの色を白色に変更
                Paint pen=gc.getFill();     //ペンの色を退避
                gc.setFill(Color.WHITE);
                gc.fillRect(0,0,cv1.getWidth(),cv1.getHeight());
                gc.setFill(pen);
            }
            if(id.equals("horizontal")){
                //横向きの場合
                //キャンバスのサイズを更新
                cv1.setWidth(370);
                cv1.setHeight(250);
                //キャンバス更新
                GraphicsContext gc=cv1.getGraphicsContext2D();  //グラフィックコンテキスト取得
                //キャンバスの色を白色に変更
                Paint pen=gc.getFill();     //ペンの色を退避
                gc.setFill(Color.WHITE);
                gc.fillRect(0,0,cv1.getWidth(),cv1.getHeight());
                gc.setFill(pen);
            }
            //干支の処理
            if(id.equals("nezumi"))     //ねずみ
                image=img[13];
            if(id.equals("ushi"))       //うし
                image=img[29];
            if(id.equals("tora"))       //とら
                image=img[23];
            if(id.equals("usagi"))      //うさぎ
                image=img[28];
            if(id.equals("tatsu"))      //たつ
                image=img[22];
            if(id.equals("hebi"))       //へび
                image=img[6];
            if(id.equals("uma"))        //うま
                image=img[27];
            if(id.equals("hitsuji"))    //ひつじ
                image=img[7];
            if(id.equals("saru"))       //さる
                image=img[18];
            if(id.equals("tori"))       //とり
                image=img[24];
            if(id.equals("inu"))        //いぬ
                image=img[9];
            if(id.equals("inoshishi"))  //いのしし
                image=img[8];

            //正月の処理
            if(id.equals("ebisu"))          //恵比寿と鯛
                image=img[0];
            if(id.equals("hagoita"))        //羽子板
                image=img[2];
            if(id.equals("hatsuhinode"))    //初日の出(富士山)
                image=img[3];
            if(id.equals("hatsumoude"))     //初詣
                image=img[4];
            if(id.equals("hatsuyume"))      //初夢(一富士二鷹三茄子)
                image=img[5];
            if(id.equals("japan"))          //日本国旗
                image=img[10];
            if(id.equals("kadomatsu"))      //門まつ
                image=img[11];
            if(id.equals("omikuji"))        //おみくじ(大吉)
                image=img[14];
            if(id.equals("oseti"))          //おせち
                image=img[15];
            if(id.equals("otoshidama"))     //お年玉
                image=img[16];
            if(id.equals("koma"))           //独楽
                image=img[19];
            if(id.equals("tako"))           //凧
                image=img[20];
            if(id.equals("zarei"))           //座礼
                image=img[31];
            //スタンプ解除の処理
            if(id.equals("cancel")){
                // With image cleared, later clicks draw nothing; the stamp item in its own group
                // stays selected, so reopening the menu still shows it checked.
                image=null;
                ic.setSelected(false);
            }
        }
    }

    /**
     * Hands off to launch, which starts the JavaFX runtime and then calls start.
     */
    public static void main(String[] args) {
        launch(args);
    }
}
