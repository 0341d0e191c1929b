/*
 * Runs the main drum pad screen: 24 pads on two ViewFlipper pages play a SoundPool sample at a
 * per-pad rate on touch-down and light a random glow pattern on their own page. It also records
 * the microphone and logs each take through PitchDao, switches sound packages unlocked by
 * purchase, VIP or a 72-hour trial paid for with a rewarded video, and runs consent, interstitial
 * and rewarded ads and a gift card. Fields link the callbacks: soundPackage and previousPackage
 * tie the package dialogs to onRewardedVideoAdClosed, and recordState ties recording to the loop
 * button and drawer. onCreate must assign prefs before loadPadRates and build soundPool before
 * loadSoundPackage.
 */
package com.teldavan.drumpad;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import b.b.a.a.a.h;

import com.teldavan.drumpad.model.Preset;
import com.teldavan.drumpad.model.SoundPackage;
import com.teldavan.drumpad.store.PitchDao;
import com.teldavan.drumpad.store.SoundPackageDao;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity
        implements View.OnTouchListener, View.OnClickListener, NavigationView.OnNavigationItemSelectedListener,
        RewardedVideoAdListener, b.b.a.a.a.c.c_2 {
    /**
     * Preferences file "DrumPadRate". It holds the 24 pad rates, the preset name, the selected
     * package under "soundpackage" and each package's trial start, in whole seconds, under
     * "timecurrent" plus the package index.
     */
    private SharedPreferences prefs;
    /**
     * True while the flipper shows the page reached with showNext. The switch button toggles it
     * first and then picks the icon, the slide direction and next or previous from the new value.
     */
    private boolean pageSwitched = false;
    /**
     * Set on each record tap from recordState and read only inside that handler; the loop button,
     * the drawer items and onResume check recordState instead.
     */
    private boolean recording = false;
    /**
     * Turns true at the first load-complete callback of any sample and is never set back to false,
     * so after that playPad passes even samples that are still loading to play.
     */
    private boolean soundsLoaded;
    /**
     * These flags and removeAdsReady are set only in b(), all at once. Until then buyVip,
     * buyRemoveAds and buySoundPackage show the billing-not-initialized toast instead of starting
     * a purchase.
     */
    private boolean soundPackagesReady = false;
    private boolean vipReady = false;
    /**
     * Read once in onCreate. The next and previous buttons and their dismiss listeners wrap
     * soundPackage within 0 to packageCount - 1.
     */
    private int packageCount;
    /**
     * Index of the package being loaded or browsed. The next and previous buttons step it before
     * showing their dialog and the dialogs' dismiss listeners step it back, so while a package
     * dialog is open it names the browsed package rather than the loaded one.
     */
    private int soundPackage;
    /**
     * SoundPool sample IDs for the current package, A pads then B pads. loadSoundPackage
     * overwrites all 24 on each call; onTouch passes them to playPad.
     */
    private int sampleA1, sampleA2, sampleA3, sampleA4, sampleA5, sampleA6, sampleA7, sampleA8, sampleA9, sampleA10, sampleA11, sampleA12;
    private int sampleB1, sampleB2, sampleB3, sampleB4, sampleB5, sampleB6, sampleB7, sampleB8, sampleB9, sampleB10, sampleB11, sampleB12;
    /**
     * Elapsed time of the running take, advanced by the recording timer on the UI thread and set
     * back to zero when a new take starts.
     */
    private int recordSeconds = 0, recordMinutes = 0, recordHours = 0;
    /**
     * Playback rate per pad, passed to SoundPool.play, where 1.0 is normal speed and the accepted
     * range is 0.5 to 2.0. loadPadRates fills them from prefs and the pitch-adjust drawer item
     * writes them back under the same keys.
     */
    private float rateA1, rateA2, rateA3, rateA4, rateA5, rateA6, rateA7, rateA8, rateA9, rateA10, rateA11, rateA12;
    private float rateB1, rateB2, rateB3, rateB4, rateB5, rateB6, rateB7, rateB8, rateB9, rateB10, rateB11, rateB12;
    /**
     * recordName is the timestamp stem of the current take's file name; preset is the preset name
     * read from prefs and stored with each saved take.
     */
    private String recordName, preset = "default";
    private ImageButton switchButton, recordButton, menuButton, loopButton, musicButton, prevButton, nextButton;
    /**
     * Lives in the navigation header and starts the VIP purchase through buyVip.
     */
    ImageButton vipButton;
    private ImageButton padA1, padA2, padA3, padA4, padA5, padA6, padA7, padA8, padA9, padA10, padA11, padA12;
    private ImageButton padB1, padB2, padB3, padB4, padB5, padB6, padB7, padB8, padB9, padB10, padB11, padB12;
    private ImageButton giftcardButton;
    private ViewFlipper viewFlipper;
    private TextView recordNameText, recordTimeText, presetNameText;
    /**
     * A new recorder is made for each take. The record button, the loop button and the record-list
     * and pitch-adjust drawer items can each end the take, stopping and releasing it there.
     */
    private MediaRecorder recorder;
    /**
     * Drives the one-second recording clock. A new Timer is made for each take because a cancelled
     * java.util.Timer cannot schedule again; every handler that ends a take cancels it.
     */
    private Timer recordTimer;
    private AudioAttributes audioAttributes;
    /**
     * Plays every pad sample. It is built for at most five streams and every pad plays at priority
     * 0, so a sixth overlapping hit stops the oldest playing stream. onDestroy releases it.
     */
    private SoundPool soundPool;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private ImageButton navBackButton;
    private View navHeader;
    private String recordPath;
    /**
     * Row built when a take ends: the file name plus the preset in use, inserted through
     * recordStore.
     */
    private Preset recordItem;
    /**
     * Opened in onCreate; each finished take is inserted here as a Preset carrying its file name
     * and preset name.
     */
    private PitchDao recordStore;
    /**
     * Package table with a name, content text and an unlock flag of "yes" or "no" per index. The
     * package dialogs read it; the onCreate unlock loop and the rewarded-ad close handler write
     * the flag.
     */
    private SoundPackageDao soundPackages;
    /**
     * Shown while a pad is held and while a package dialog is open. playPad hides it on ACTION_UP,
     * and the dialog's cancel and dismiss paths and the rewarded-ad close handler hide it as well.
     */
    private LinearLayout overlayLayout;
    LinearLayout giftcardLayout;

    /**
     * Folder for the recording; chosen again at the start of each take.
     */
    private File recordDir;
    /**
     * Non-cancelable progress dialog made by each loadSoundPackage call; the SoundPool load
     * listener dismisses whichever dialog this field holds at that moment.
     */
    private ProgressDialog loadingDialog;
    /**
     * Public and static, so code outside this class can reach the dialog shown while the music
     * list opens; this class only creates and shows it.
     */
    public static ProgressDialog musicLoadingDialog;

    /**
     * Handler made on the main thread in onCreate. It carries the five-minute gift card chain, and
     * onDestroy empties its queue.
     */
    private Handler giftcardHandler;
    /**
     * Five-second window in which the gift card spins and can be tapped. It is started in onCreate
     * and again by each five-minute run, and cancelled when the card is tapped or the screen is
     * destroyed.
     */
    CountDownTimer giftcardTimer;

    /**
     * feedbackEmails holds the comma-separated R.string.feedback split into separate recipient
     * addresses for EXTRA_EMAIL.
     */
    private String feedbackText, feedbackEmails[];

    /**
     * One rewarded video instance serves both package trial buttons and the gift card;
     * onRewardedVideoAdClosed tells the two apart through giftcardClicked.
     */
    private RewardedVideoAd rewardedVideoAd;

    /**
     * Shared by every pad trigger: each touch-down draws a pattern number and then a glow index
     * from it.
     */
    private Random random;
    /**
     * Used only to pick the gift card's position, in onCreate and in each five-minute run.
     */
    private Random giftcardRandom;
    /**
     * Resting backgrounds for the twelve pads of each page, with index i belonging to pad i + 1.
     * The flash methods put these back after a glow, whatever the pad showed before. The two
     * arrays hold the same entries.
     */
    private int[] padClickDrawablesA, padClickDrawablesB;
    /**
     * Five glow backgrounds; each touch picks one at random, and the whole pattern of that touch
     * uses it.
     */
    private int[] glowDrawables;
    /**
     * 0 before any video, 1 once a video starts, 2 once the reward callback fires.
     * onRewardedVideoAdClosed grants a reward only on 2, and each new start resets it to 1.
     */
    private int rewardStatus = 0;
    /**
     * Trial length in seconds, compared with the seconds elapsed since "timecurrent" plus the
     * package index: 259200 = 3 × 86400, so a trial lasts three days.
     */
    private int trialDuration = 259200;
    /**
     * Package in use before the last next, previous or gift card step; a rewarded video closed
     * without a reward writes it back to prefs and soundPackage.
     */
    private int previousPackage = 0;
    /**
     * Set only in b(), together with the other ready flags; gates buyRemoveAds.
     */
    private boolean removeAdsReady = false;
    /**
     * 1 while a take is running, 0 otherwise. Each handler that ends a take stops and saves it and
     * sets this back to 0, so the record button's next tap starts a new take.
     */
    private int recordState = 0;
    /**
     * Set to 1 when the gift card starts an ad. A fully watched video then only clears it, instead
     * of unlocking the package in soundPackage.
     */
    int giftcardClicked = 0;

    /**
     * Static so the static showInterstitial can reach it. loadInterstitialAd creates it once a
     * consent status is settled, and it stays null until then.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Second choice in showInterstitial when interstitialAd is not loaded; it is public and
     * static, and nothing in this class assigns it.
     */
    public static com.facebook.ads.InterstitialAd facebookInterstitialAd;

    /**
     * Public static flag that nothing in this class reads or writes.
     */
    public static boolean adPending;

    /**
     * Created in onCreate inside a try, so it is null if that setup throws; onDestroy checks for
     * null before using it.
     */
    private b.b.a.a.a.c billingProcessor;

    /**
     * Offset from the finger's raw screen position to the gift card's position, captured on
     * ACTION_DOWN and added on each ACTION_MOVE.
     */
    float dragOffsetX;
    float dragOffsetY;

    /**
     * Gives billingProcessor the first look at every result; the superclass receives the result
     * only when that call returns false.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!billingProcessor.a(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * With the drawer open, back closes it. With the drawer closed, onKeyDown takes the back key
     * and shows the exit dialog instead.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Pads register this activity as their click listener too, but all pad work happens in
     * onTouch, so every id falls to the empty default.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * Kept in a field so that the listener's onConsentFormLoaded can show the same form that
     * load() was called on.
     */
    ConsentForm consentForm;

    /**
     * Builds the screen in dependency order: window flags and layout, the VIP offer, consent,
     * billing and the rewarded video, the databases, the views and listeners, the SoundPool,
     * package unlock states, the first package load, and finally the gift card.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window changes come before setContentView, because requesting a window feature
        // after content has been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);


        // Offered at every start while AdSettings reports no VIP. The cancel button only closes
        // the dialog.
        if (!AdSettings.isVip(this)) {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_vipuser);
            final ImageButton cancelButton = dialog.findViewById(R.id.ibtnCancel);
            final ImageButton trialButton = dialog.findViewById(R.id.ibtnTrial);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Calls buyVip, the same purchase path as the navigation header's VIP button; the
            // dialog stays open behind the purchase flow.
            trialButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    buyVip();
                }
            });

            dialog.show();
        }

        // Interstitials are created only on the consent paths, so until this request answers,
        // interstitialAd stays null and showInterstitial can show nothing from it.
        requestConsentInfo();

        // The try keeps a billing setup failure from stopping onCreate; billingProcessor is then
        // null, which onDestroy checks for.
        try {
            billingProcessor = b.b.a.a.a.c.a(this, getString(R.string.BASE64), this);
            billingProcessor.c();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Loading starts at once, so a video may already be ready the first time a trial button or
        // the gift card asks for it.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedAd();
        feedbackText = getString(R.string.feedback);
        // For example, a string of the form "a,b" gives two recipients, "a" and "b".
        feedbackEmails = feedbackText.split(",");

        padClickDrawablesA = new int[]{R.drawable.blue_click, R.drawable.green_click, R.drawable.purple_click, R.drawable.red_click, R.drawable.yellow_click,
                R.drawable.purple_click, R.drawable.green_click, R.drawable.purple_click, R.drawable.purple_click, R.drawable.yellow_click,
                R.drawable.purple_click, R.drawable.red_click};
        padClickDrawablesB = new int[]{R.drawable.blue_click, R.drawable.green_click, R.drawable.purple_click, R.drawable.red_click, R.drawable.yellow_click,
                R.drawable.purple_click, R.drawable.green_click, R.drawable.purple_click, R.drawable.purple_click, R.drawable.yellow_click,
                R.drawable.purple_click, R.drawable.red_click};
        glowDrawables = new int[]{R.drawable.color_glow_1, R.drawable.color_glow_2, R.drawable.color_glow_3, R.drawable.color_glow_4, R.drawable.color_glow_5,};

        random = new Random();
        // Opened before any take can end, since every path that saves a take inserts through it.
        recordStore = new PitchDao(this);
        recordStore.openDatabase();

        soundPackages = new SoundPackageDao(this);
        soundPackages.openDatabase();
        // Counted once here; the unlock loop below asks the DAO for the count again on each pass.
        packageCount = soundPackages.getSoundPackageCount();

        // Start every pad at 1.0, normal speed; loadPadRates below replaces these from prefs,
        // whose missing keys also give 1.0.
        rateB12 = 1;
        rateB11 = 1;
        rateB10 = 1;
        rateB9 = 1;
        rateB8 = 1;
        rateB7 = 1;
        rateB6 = 1;
        rateB5 = 1;
        rateB4 = 1;
        rateB3 = 1;
        rateB2 = 1;
        rateB1 = 1;
        rateA12 = 1;
        rateA11 = 1;
        rateA10 = 1;
        rateA9 = 1;
        rateA8 = 1;
        rateA7 = 1;
        rateA6 = 1;
        rateA5 = 1;
        rateA4 = 1;
        rateA3 = 1;
        rateA2 = 1;
        rateA1 = 1;


        // The listeners, loadSoundPackage and the gift card code below all use these fields, so
        // every lookup comes first.
        switchButton = findViewById(R.id.ibtnSwitch);
        viewFlipper = findViewById(R.id.vfp);
        recordButton = findViewById(R.id.ibtnRecord);
        menuButton = findViewById(R.id.ibtnMenu);
        recordNameText = findViewById(R.id.txtTimeRecordName);
        recordTimeText = findViewById(R.id.txtTimeRecord);
        drawerLayout = findViewById(R.id.drawerLayout);
        navigationView = findViewById(R.id.navigationView);
        // The header view at index 0 holds the back button, the VIP button and the native ad
        // container looked up through it.
        navHeader = navigationView.getHeaderView(0);
        navBackButton = navHeader.findViewById(R.id.ibtnBack);
        overlayLayout = this.findViewById(R.id.llbackground);
        loopButton = findViewById(R.id.ibtnLoop);
        musicButton = findViewById(R.id.ibtnMusic);
        prevButton = findViewById(R.id.ibtnPrev);
        nextButton = findViewById(R.id.ibtnNext);
        presetNameText = findViewById(R.id.txtPresetName);
        giftcardButton = findViewById(R.id.ibtnGiftcard);
        giftcardLayout = findViewById(R.id.llgiftcard);
        vipButton = navHeader.findViewById(R.id.ibtnVipuser);

        // Raises the navigation view above its siblings so it receives touches while open.
        navigationView.bringToFront();
        navigationView.setNavigationItemSelectedListener(this);

        // Loads two ads through AdExtras, one into the drawer header container and one into the
        // banner container of the main layout.
        AdExtras.loadAd(navHeader.findViewById(R.id.lnNative), this, false);
        AdExtras.loadAd(findViewById(R.id.llBanner), this, true);

        navBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
            }
        });

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        // Assigned here, before loadPadRates, the unlock loop and loadSoundPackage, which all read
        // it; moving it below them would make those reads hit a null field.
        prefs = this.getSharedPreferences("DrumPadRate", Context.MODE_PRIVATE);

        // Only a touch listener for dragging is set here; the card's click listener is attached by
        // each tick of giftcardTimer.
        giftcardButton.setOnTouchListener(this);

        // Starts a take when none is running and ends it otherwise. With any of the four
        // permissions missing, the tap only asks for them.
        recordButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                if (hasAudioPermissions()) {
                    // recordState also drops to 0 when the loop button or a drawer item ends the
                    // take, so the next tap starts a new one.
                    recording = recordState == 0;
                    if (recording == true) {
                        // Marked as running before the recorder is built, so from this point the
                        // loop button and drawer items treat the take as running.
                        recordState = 1;
                        recordSeconds = 0;
                        recordMinutes = 0;
                        recordHours = 0;
                        recordButton.setImageResource(R.drawable.ic_recording);
                        recordNameText.setText("Recording:");
                        recordTimeText.setVisibility(View.VISIBLE);
                        recordTimeText.setText("00 : 00 : 00");
                        // java.util.Timer runs on its own thread, so each tick posts to
                        // recordTimeText and the counters and text change on the UI thread. The
                        // first tick comes after 1000 ms and then every 1000 ms.
                        recordTimer = new Timer();
                        recordTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                recordTimeText.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        recordSeconds++;
                                        // Carries seconds into minutes and minutes into hours: at
                                        // 59 seconds the next tick gives 0 seconds and one more
                                        // minute. Hours have no upper limit.
                                        if (recordSeconds == 60) {
                                            recordSeconds = 0;
                                            recordMinutes++;
                                        }
                                        if (recordMinutes == 60) {
                                            recordMinutes = 0;
                                            recordHours++;
                                        }
                                        // Pads each field to two digits: 1 hour, 5 minutes and 7
                                        // seconds shows "01 : 05 : 07". From 100 hours the hour
                                        // field grows to three digits.
                                        recordTimeText.setText("" + (recordHours > 9 ? recordHours : "0" + recordHours)
                                                + " : " + (recordMinutes > 9 ? recordMinutes : "0" + recordMinutes)
                                                + " : " + (recordSeconds > 9 ? recordSeconds : "0" + recordSeconds));
                                    }
                                });
                            }
                        }, 1000, 1000);

                        Date currentDate = new Date();

                        // Picks the folder for the take: the data directory when
                        // getExternalStorageState returns null, the external storage root
                        // otherwise. mkdir runs only when the folder is missing.
                        if (Environment.getExternalStorageState() == null) {
                            recordDir = new File(Environment.getDataDirectory().getAbsolutePath());

                            if (!recordDir.exists()) {
                                recordDir.mkdir();
                            }

                        } else if (Environment.getExternalStorageState() != null) {
                            recordDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());

                            if (!recordDir.exists()) {
                                recordDir.mkdir();
                            }
                        }

                        // Pattern fields in order: year, day, month, then hour, minute and
                        // milliseconds. The name comes from the time taken once at the start of
                        // the take.
                        SimpleDateFormat dtFormat = new SimpleDateFormat(
                                "yyyyddMM-HHmmSSS");
                        recordName = dtFormat.format(currentDate);
                        // Full path of the output file; the Preset stored when the take ends
                        // carries the same recordName plus "-record.mp3", without the folder.
                        recordPath = recordDir.getAbsolutePath() + "/" + recordName + "-record.mp3";

                        try {
                            // MediaRecorder needs this order: source, output format, encoder,
                            // output file, then prepare and start. Setting the encoder before the
                            // format throws IllegalStateException.
                            recorder = new MediaRecorder();
                            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                            recorder.setOutputFile(recordPath);
                            // An IOException from prepare or start is caught here and shows no
                            // toast; exceptions from the earlier steps reach the outer catch. In
                            // both cases recordState stays 1 and the clock keeps running.
                            try {
                                recorder.prepare();
                                recorder.start();
                                Toast.makeText(MainActivity.this, "recording", Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {
                        // Ends the take: clears recordState, stops the clock, resets the label and
                        // icon, stops and releases the recorder, then stores a Preset for the
                        // file. If stop throws, the catch releases the recorder and no Preset is
                        // stored, because the insert comes after stop.
                        try {
                            recordState = 0;
                            recordTimer.cancel();
                            recordNameText.setText("No record now");
                            recordTimeText.setVisibility(View.GONE);
                            recordButton.setImageResource(R.drawable.ic_record_waiting);
                            if (recorder != null) {
                                recorder.stop();
                            }

                            recorder.release();
                            Toast.makeText(MainActivity.this, "record success", Toast.LENGTH_SHORT).show();
                            recordItem = new Preset();
                            recordItem.setRecordName(recordName + "-record.mp3");
                            recordItem.setPresetName(preset);
                            recordStore.insertPreset(recordItem);

                        } catch (Exception e) {
                            e.printStackTrace();
                            if (recorder != null) {
                                recorder.release();
                            }
                        }


                    }


                } else {
                    requestAudioPermissions();
                }
            }
        });

        //Initialize Buttons
        padA1 = findViewById(R.id.ibtn_a1);
        padA2 = findViewById(R.id.ibtn_a2);
        padA3 = findViewById(R.id.ibtn_a3);
        padA4 = findViewById(R.id.ibtn_a4);
        padA5 = findViewById(R.id.ibtn_a5);
        padA6 = findViewById(R.id.ibtn_a6);
        padA7 = findViewById(R.id.ibtn_a7);
        padA8 = findViewById(R.id.ibtn_a8);
        padA9 = findViewById(R.id.ibtn_a9);
        padA10 = findViewById(R.id.ibtn_a10);
        padA11 = findViewById(R.id.ibtn_a11);
        padA12 = findViewById(R.id.ibtn_a12);

        padB1 = findViewById(R.id.ibtn_b1);
        padB2 = findViewById(R.id.ibtn_b2);
        padB3 = findViewById(R.id.ibtn_b3);
        padB4 = findViewById(R.id.ibtn_b4);
        padB5 = findViewById(R.id.ibtn_b5);
        padB6 = findViewById(R.id.ibtn_b6);
        padB7 = findViewById(R.id.ibtn_b7);
        padB8 = findViewById(R.id.ibtn_b8);
        padB9 = findViewById(R.id.ibtn_b9);
        padB10 = findViewById(R.id.ibtn_b10);
        padB11 = findViewById(R.id.ibtn_b11);
        padB12 = findViewById(R.id.ibtn_b12);


        // SoundPool.Builder and AudioAttributes exist from API 21; older devices use the
        // constructor with the same limit of five streams on the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)

        {
            audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .setMaxStreams(5)
                    .build();
        } else

        {
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        }

        // Runs once per loaded sample; the status argument is not read.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            public void onLoadComplete(SoundPool sp, int sampleId, int status) {
                // Dismisses the loading dialog only for IDs that are multiples of 24, the number
                // of samples each loadSoundPackage call loads.
                if (sampleId % 24 == 0) {
                    try {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                soundsLoaded = true;
            }
        });

        // Fills the rates and preset from prefs, which was assigned above.
        if (getIntent() != null)

        {
            loadPadRates();
        }
        // Refreshes the unlock flag of each package from index 1 up; package 0 is left as stored.
        // VIP unlocks all; else a purchased package is unlocked and its trial clock restarted;
        // else a trial older than trialDuration is relocked. Example: stored start 1,000,000 s,
        // now 1,300,000 s, elapsed 300,000 > 259,200, so the flag becomes "no".
        for (
                int i = 1; i < soundPackages.getSoundPackageCount(); i++)

        {
            if (AdSettings.isVip(this)) {
                soundPackages.updateUnlock(i, "yes");
            } else if (AdSettings.isPackageUnlocked(this, i)) {
                soundPackages.updateUnlock(i, "yes");
                SharedPreferences.Editor editor = prefs.edit();
                // soundPackage is still 0 here, since loadSoundPackage runs only after this loop,
                // so this write stores 0 under "soundpackage".
                editor.putInt("soundpackage", soundPackage);
                editor.putInt("timecurrent" + i, (int) (System.currentTimeMillis() / 1000));
                editor.commit();

            } else {
                // With no stored start the default is the current time, so the elapsed time is 0
                // and a package never tried keeps its flag.
                int timeGet = (int) (System.currentTimeMillis() / 1000) - prefs.getInt("timecurrent" + i, (int) (System.currentTimeMillis() / 1000));
                if (timeGet > trialDuration) {
                    soundPackages.updateUnlock(i, "no");
                    SharedPreferences.Editor editor = prefs.edit();
                    // As above, soundPackage is 0 at this point, so an expired trial makes the
                    // load below use package 0.
                    editor.putInt("soundpackage", soundPackage);
                    editor.commit();

                }

            }
        }
        // Loads the package saved under "soundpackage", after the loop above may have rewritten
        // that key.
        loadSoundPackage();

        // The pad fields were assigned above; registering the listeners any earlier would
        // dereference null fields.
        setPadListeners();


        // Toggles between the two pad pages. Moving forward always pairs showNext with the
        // right-in animation, and moving back pairs showPrevious with left-in; the icon shows
        // which page is up.
        switchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                pageSwitched = !pageSwitched;
                if (pageSwitched == true) {
                    switchButton.setImageResource(R.drawable.ic_switchb);
                    viewFlipper.setInAnimation(MainActivity.this, R.anim.activity_in_right);
                    viewFlipper.setOutAnimation(MainActivity.this, R.anim.activity_out_left);
                    viewFlipper.showNext();
                } else {
                    switchButton.setImageResource(R.drawable.ic_switcha);
                    viewFlipper.setInAnimation(MainActivity.this, R.anim.activity_in_left);
                    viewFlipper.setOutAnimation(MainActivity.this, R.anim.activity_out_right);
                    viewFlipper.showPrevious();
                }
            }
        });

        loopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A running take is stopped and stored first, with the same steps as the record
                // button's stop branch.
                if (recordState == 1) {
                    try {
                        recordState = 0;
                        recordTimer.cancel();
                        recordNameText.setText("No record now");
                        recordTimeText.setVisibility(View.GONE);
                        recordButton.setImageResource(R.drawable.ic_record_waiting);
                        if (recorder != null) {
                            recorder.stop();
                            recorder.release();
                        }
                        Toast.makeText(MainActivity.this, "record succes", Toast.LENGTH_SHORT).show();
                        recordItem = new Preset();
                        recordItem.setRecordName(recordName + "-record.mp3");
                        recordItem.setPresetName(preset);
                        recordStore.insertPreset(recordItem);

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (recorder != null) {
                            recorder.release();
                        }
                    }
                }

                // LoopActivity opens whether or not a take was running.
                Intent intent = new Intent(MainActivity.this, LoopActivity.class);
                MainActivity.this.startActivity(intent);
                MainActivity.this.overridePendingTransition(R.anim.activity_in_right, R.anim.activity_out_left);

            }
        });

        // With the permissions granted, isServiceRunning decides what the tap does: it opens the
        // music list when MediaServices is not running, or stops the service when it is.
        musicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasAudioPermissions()) {
                    if (isServiceRunning(MediaServices.class) != true) {
                        Intent intent = new Intent(MainActivity.this, ListMusicActivity.class);
                        MainActivity.this.startActivity(intent);
                        MainActivity.this.overridePendingTransition(R.anim.activity_in_right, R.anim.activity_out_left);
                        try {
                            musicLoadingDialog = new ProgressDialog(MainActivity.this);
                            musicLoadingDialog.setMessage("Loading.......");
                            musicLoadingDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Stops the service and resets the icon instead of opening the list.
                        musicButton.setImageResource(R.drawable.ic_music);
                        Intent intent = new Intent(MainActivity.this, MediaServices.class);
                        MainActivity.this.stopService(intent);
                    }
                } else {
                    requestAudioPermissions();
                }

            }
        });

        // Same purchase path as the startup VIP dialog's button.
        vipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyVip();
            }

        });

        // The music icon follows the service's state at start; onResume repeats this check
        // whenever the screen returns.
        if (isServiceRunning(MediaServices.class)) {
            musicButton.setImageResource(R.drawable.music_pause);
        } else {
            musicButton.setImageResource(R.drawable.ic_music);
        }


        // Steps soundPackage forward with wraparound and shows the dialog for that package: with 3
        // packages, 2 goes to 0. previousPackage keeps the index in use for
        // onRewardedVideoAdClosed.
        nextButton.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View view) {
                previousPackage = soundPackage;
                if (soundPackage == packageCount - 1) {
                    soundPackage = 0;
                } else {
                    soundPackage++;
                }
                overlayLayout.setVisibility(View.VISIBLE);
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.setContentView(R.layout.sound_package_detais_dialog);
                // A transparent window background lets the layout's own shape show instead of the
                // default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                final TextView nameText = dialog.findViewById(R.id.txtSoundPackageName);
                final TextView contentText = dialog.findViewById(R.id.txtSoundPackageContent);
                final Button getButton = dialog.findViewById(R.id.btnGet);
                final Button trialButton = dialog.findViewById(R.id.btnTrial);
                final ImageButton cancelButton = dialog.findViewById(R.id.ibtnCancel);

                SoundPackage currentSPackage = soundPackages.getSoundPackage(soundPackage);
                nameText.setText(currentSPackage.getName());
                contentText.setText(currentSPackage.getContent());
                // A locked package shows the trial button and keeps the get button's label from
                // the layout, which then leads to a purchase. An unlocked one hides the trial
                // button and relabels get as "GET", which loads the package.
                if (currentSPackage.getUnlock().equals("no")) {
                    trialButton.setVisibility(View.VISIBLE);

                } else {
                    trialButton.setVisibility(View.GONE);
                    getButton.setText("GET");
                }

                // dismiss runs the dismiss listener below, which steps soundPackage back to the
                // index in use before the dialog opened.
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        overlayLayout.setVisibility(View.GONE);
                        dialog.dismiss();
                    }
                });

                getButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Compares the upper-cased label with "GET". The load path hides the
                        // dialog instead of dismissing it, so the dismiss listener does not run
                        // and soundPackage keeps the index just saved and loaded.
                        if (getButton.getText().toString().toUpperCase().equals("GET")) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("soundpackage", soundPackage);
                            editor.commit();
                            loadSoundPackage();
                            overlayLayout.setVisibility(View.GONE);

                            dialog.hide();


                        } else {
                            // Any label other than "GET" starts a purchase; buySoundPackage acts
                            // only on indexes 1 and 2.
                            buySoundPackage(soundPackage);
                        }

                    }
                });

                trialButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Shows the video if one is loaded and hides the dialog, again without
                        // dismissing it, so soundPackage stays on the browsed index for
                        // onRewardedVideoAdClosed to unlock or roll back.
                        if (rewardedVideoAd != null) {
                            if (rewardedVideoAd.isLoaded()) {
                                rewardedVideoAd.show();
                                dialog.hide();

                            } else {
                                Toast.makeText(MainActivity.this, "Please connect internet!", Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            Toast.makeText(MainActivity.this, "Please connect internet!", Toast.LENGTH_SHORT).show();

                        }


                    }
                });
                // Undoes the forward step taken when the dialog opened, wrapping 0 to packageCount
                // - 1. It runs on cancel and on the back key, since cancelling a Dialog dismisses
                // it, but not on hide.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (soundPackage == 0) {
                            soundPackage = packageCount - 1;
                        } else {
                            soundPackage--;
                        }
                        overlayLayout.setVisibility(View.GONE);
                        dialogInterface.dismiss();
                    }
                });


                dialog.show();
            }
        });

        // Mirror of the next button stepping backward: with 3 packages, 0 goes to 2. Its dismiss
        // listener steps forward again to undo the move.
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previousPackage = soundPackage;
                if (soundPackage == 0) {
                    soundPackage = packageCount - 1;
                } else {
                    soundPackage--;
                }
                overlayLayout.setVisibility(View.VISIBLE);
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.setContentView(R.layout.sound_package_detais_dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                final TextView nameText = dialog.findViewById(R.id.txtSoundPackageName);
                final TextView contentText = dialog.findViewById(R.id.txtSoundPackageContent);
                final Button getButton = dialog.findViewById(R.id.btnGet);
                final ImageButton cancelButton = dialog.findViewById(R.id.ibtnCancel);
                final Button trialButton = dialog.findViewById(R.id.btnTrial);
                SoundPackage currentSPackage = soundPackages.getSoundPackage(soundPackage);
                nameText.setText(currentSPackage.getName());
                contentText.setText(currentSPackage.getContent());
                if (currentSPackage.getUnlock().equals("no")) {
                    trialButton.setVisibility(View.VISIBLE);

                } else {
                    trialButton.setVisibility(View.GONE);
                    getButton.setText("GET");
                }


                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        overlayLayout.setVisibility(View.GONE);
                        dialog.dismiss();
                    }
                });
                // As in the next dialog: "GET" saves and loads the package and hides the dialog so
                // the index stays; any other label starts the purchase.
                getButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (getButton.getText().toString().toUpperCase().equals("GET")) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("soundpackage", soundPackage);
                            editor.commit();
                            loadSoundPackage();


                            overlayLayout.setVisibility(View.GONE);

                            dialog.hide();

                        } else {
                            buySoundPackage(soundPackage);
                        }

                    }
                });

                trialButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Shows the loaded video and hides the dialog; soundPackage stays on the
                        // browsed index for the close handler.
                        if (rewardedVideoAd.isLoaded()) {
                            rewardedVideoAd.show();
                            dialog.hide();

                        } else {
                            Toast.makeText(MainActivity.this, "Please connect internet!", Toast.LENGTH_SHORT).show();

                        }


                    }
                });
                // Steps forward with wraparound to undo the backward step: packageCount - 1 goes
                // to 0.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (soundPackage == packageCount - 1) {
                            soundPackage = 0;
                        } else {
                            soundPackage++;
                        }
                        overlayLayout.setVisibility(View.GONE);
                        dialogInterface.dismiss();

                    }
                });


                dialog.show();
            }
        });

        // Places the card at a random point in the top-left quarter of the display: nextInt(width)
        // / 2, so a width of 1080 gives x from 0 to 539.5.
        giftcardRandom = new Random();
        giftcardLayout.setX(giftcardRandom.nextInt(getWindowManager().getDefaultDisplay().getWidth()) / 2.0F);
        giftcardLayout.setY(giftcardRandom.nextInt(getWindowManager().getDefaultDisplay().getHeight()) / 2.0F);

        giftcardButton.setVisibility(View.VISIBLE);

        // Gives the card five seconds with ticks about once a second. Each tick reattaches the
        // same click behaviour and restarts the spin, and onFinish hides the card if it was not
        // tapped.
        giftcardTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {
                giftcardButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Marks the ad as started from the gift card, so a full view unlocks
                        // nothing in onRewardedVideoAdClosed.
                        giftcardClicked = 1;
                        Random adRandom = new Random();
                        // Coin flip: 0 shows an interstitial; 1 shows the rewarded video when one
                        // is loaded and falls back to an interstitial otherwise.
                        int randomOfAds = adRandom.nextInt(2);
                        if (randomOfAds == 0) {
                            showInterstitial();
                        } else {
                            if (rewardedVideoAd.isLoaded()) {
                                // An unfinished video then keeps the package in use.
                                previousPackage = soundPackage;
                                rewardedVideoAd.show();
                            } else {
                                showInterstitial();
                            }
                        }
                        giftcardButton.setVisibility(View.GONE);
                        // Cancelling stops the ticks, so onFinish does not run for this window.
                        giftcardTimer.cancel();
                    }
                });

                giftcardButton.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.image_rotate));
            }

            @Override
            public void onFinish() {
                giftcardButton.setVisibility(View.GONE);

            }
        }.start();
        // The chain reuses giftcardTimer; each run restarts it for another five-second window.
        giftcardHandler = new Handler();

        scheduleGiftcardBlink(giftcardHandler);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The gift card's timer and five-minute chain, and the loaded samples, go with the screen.
        giftcardHandler.removeCallbacksAndMessages(null);
        giftcardTimer.cancel();
        soundPool.release();
        // billingProcessor is null when its setup in onCreate threw.
        if (billingProcessor != null) {
            billingProcessor.f();
        }
    }

    /**
     * Back with the drawer closed asks before leaving; with the drawer open the event goes to the
     * superclass, whose back handling reaches onBackPressed and closes the drawer.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK) && !drawerLayout.isDrawerOpen(Gravity.START)) {
            final Dialog dialog = new Dialog(this);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_dialog_out);
            TextView txtYes = dialog.findViewById(R.id.txtYes);
            TextView txtNo = dialog.findViewById(R.id.txtNo);

            txtYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Yes opens GoodbyeActivity, shows an interstitial if one is loaded, and
                    // finishes this activity.
                    dialog.dismiss();
                    Intent intent = new Intent(MainActivity.this, GoodbyeActivity.class);
                    MainActivity.this.startActivity(intent);
                    MainActivity.showInterstitial();
                    finish();
                    overridePendingTransition(R.anim.activity_in_right, R.anim.activity_out_left);

                }
            });
            txtNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                }
            });

            dialog.show();
            // the exit dialog handles the back key, so it must not close the activity as well
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Handles only request code 1000 from requestAudioPermissions and reads only grantResults[0],
     * the write-storage answer, to pick the toast. hasAudioPermissions checks all four permissions
     * again on the next tap.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1000) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission Granted", Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT)
                        .show();
                finishActivity(requestCode);
            }
        }
    }

    /**
     * Runs each time the screen returns: re-syncs the music and record icons and rereads the rates
     * and preset, so rates stored under the rate keys while another screen was open apply to the
     * next hits.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isServiceRunning(MediaServices.class)) {
            musicButton.setImageResource(R.drawable.music_pause);
        } else {
            musicButton.setImageResource(R.drawable.ic_music);
        }
        // The icon follows recordState, so a take still running when the user returns keeps the
        // recording icon.
        if (recordState == 1) {
            recordButton.setImageResource(R.drawable.ic_recording);
        } else {
            recordButton.setImageResource(R.drawable.ic_record_waiting);
        }
        loadPadRates();
    }


    /**
     * Marks the running video as earned; read when the video closes.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        rewardStatus = 2;
    }

    /**
     * Runs when any rewarded video closes, whether a package trial button or the gift card opened
     * it, and branches on rewardStatus and giftcardClicked.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        // Not earned: previousPackage goes back to prefs and soundPackage, undoing the browse step
        // that preceded the video.
        if (rewardStatus != 2) {
            Toast.makeText(this, "Why are you not watching full ad", Toast.LENGTH_LONG).show();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("soundpackage", previousPackage);
            editor.commit();
            overlayLayout.setVisibility(View.GONE);
            soundPackage = prefs.getInt("soundpackage", 0);
        } else {
            // Earned from the gift card: only the flag is cleared. Earned from a trial button: the
            // trial clock for soundPackage starts now, the package is marked unlocked and
            // selected, and loadSoundPackage loads it; the onCreate loop relocks it once
            // trialDuration has passed.
            if (giftcardClicked == 1) {
                giftcardClicked = 0;
            } else {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("timecurrent" + soundPackage, (int) (System.currentTimeMillis() / 1000));
                editor.putInt("soundpackage", soundPackage);
                soundPackages.updateUnlock(soundPackage, "yes");
                editor.commit();
                overlayLayout.setVisibility(View.GONE);

                loadSoundPackage();
            }

        }
        // A shown video cannot be shown again, so the next one is requested after every close.
        loadRewardedAd();

    }


    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * Retries at once after every failure, with no delay or limit.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        loadRewardedAd();
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    /**
     * Resets at each start, so a reward earned by an earlier video cannot count for this one.
     */
    @Override
    public void onRewardedVideoStarted() {
        rewardStatus = 1;
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * Each pad both plays its sample and starts its glow pattern; both calls check the action
     * themselves, so ACTION_DOWN plays and flashes and ACTION_UP only hides the overlay. Returning
     * false leaves the event unconsumed, so the button's own handling, including its click
     * listener, still runs.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            //row1
            case R.id.ibtn_a1:

                // Every pad passes full volume on both channels, priority 0 and loop 0, which
                // plays once; only the sample and the rate differ between pads.
                playPad(motionEvent, sampleA1, 1, 1, 0, 0, rateA1);
                triggerPadA1(motionEvent);
                break;
            case R.id.ibtn_a2:

                playPad(motionEvent, sampleA2, 1, 1, 0, 0, rateA2);
                triggerPadA2(motionEvent);
                break;
            case R.id.ibtn_a3:

                playPad(motionEvent, sampleA3, 1, 1, 0, 0, rateA3);
                triggerPadA3(motionEvent);
                break;
            case R.id.ibtn_a4:

                playPad(motionEvent, sampleA4, 1, 1, 0, 0, rateA4);
                triggerPadA4(motionEvent);
                break;
            case R.id.ibtn_a5:

                playPad(motionEvent, sampleA5, 1, 1, 0, 0, rateA5);
                triggerPadA5(motionEvent);

                break;
            case R.id.ibtn_a6:

                playPad(motionEvent, sampleA6, 1, 1, 0, 0, rateA6);
                triggerPadA6(motionEvent);

                break;
            //row2
            case R.id.ibtn_a7:

                playPad(motionEvent, sampleA7, 1, 1, 0, 0, rateA7);
                triggerPadA7(motionEvent);

                break;
            case R.id.ibtn_a8:

                playPad(motionEvent, sampleA8, 1, 1, 0, 0, rateA8);
                triggerPadA8(motionEvent);

                break;
            case R.id.ibtn_a9:

                playPad(motionEvent, sampleA9, 1, 1, 0, 0, rateA9);
                triggerPadA9(motionEvent);

                break;
            case R.id.ibtn_a10:

                playPad(motionEvent, sampleA10, 1, 1, 0, 0, rateA10);
                triggerPadA10(motionEvent);

                break;
            case R.id.ibtn_a11:

                playPad(motionEvent, sampleA11, 1, 1, 0, 0, rateA11);
                triggerPadA11(motionEvent);

                break;
            case R.id.ibtn_a12:

                playPad(motionEvent, sampleA12, 1, 1, 0, 0, rateA12);
                triggerPadA12(motionEvent);

                break;
            //rowB1
            case R.id.ibtn_b1:

                playPad(motionEvent, sampleB1, 1, 1, 0, 0, rateB1);
                triggerPadB1(motionEvent);
                break;
            case R.id.ibtn_b2:

                playPad(motionEvent, sampleB2, 1, 1, 0, 0, rateB2);
                triggerPadB2(motionEvent);
                break;
            case R.id.ibtn_b3:

                playPad(motionEvent, sampleB3, 1, 1, 0, 0, rateB3);
                triggerPadB3(motionEvent);
                break;
            case R.id.ibtn_b4:

                playPad(motionEvent, sampleB4, 1, 1, 0, 0, rateB4);
                triggerPadB4(motionEvent);
                break;
            case R.id.ibtn_b5:

                playPad(motionEvent, sampleB5, 1, 1, 0, 0, rateB5);
                triggerPadB5(motionEvent);

                break;
            case R.id.ibtn_b6:

                playPad(motionEvent, sampleB6, 1, 1, 0, 0, rateB6);
                triggerPadB6(motionEvent);

                break;
            //row2
            case R.id.ibtn_b7:

                playPad(motionEvent, sampleB7, 1, 1, 0, 0, rateB7);
                triggerPadB7(motionEvent);

                break;
            case R.id.ibtn_b8:

                playPad(motionEvent, sampleB8, 1, 1, 0, 0, rateB8);
                triggerPadB8(motionEvent);

                break;
            case R.id.ibtn_b9:

                playPad(motionEvent, sampleB9, 1, 1, 0, 0, rateB9);
                triggerPadB9(motionEvent);


                break;
            case R.id.ibtn_b10:

                playPad(motionEvent, sampleB10, 1, 1, 0, 0, rateB10);
                triggerPadB10(motionEvent);

                break;
            case R.id.ibtn_b11:

                playPad(motionEvent, sampleB11, 1, 1, 0, 0, rateB11);
                triggerPadB11(motionEvent);

                break;
            case R.id.ibtn_b12:

                playPad(motionEvent, sampleB12, 1, 1, 0, 0, rateB12);
                triggerPadB12(motionEvent);

                break;
            // The gift card's touch events only drag it; taps reach its click listener because
            // this method returns false.
            case R.id.ibtnGiftcard:
                moveGiftcard(motionEvent);

                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Records the consent choice, which requestInterstitialAd reads when it builds each request,
     * then creates and loads the interstitial.
     */
    private void setPersonalizedAds() {
        ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.PERSONALIZED);
        loadInterstitialAd();
    }

    /**
     * Starts the VIP purchase only after b() has set vipReady; otherwise tells the user billing is
     * not ready.
     */
    private void buyVip() {
        if (vipReady) {
            billingProcessor.a(this, getString(R.string.ID_VIPUSER));
        } else {
            Toast.makeText(this, R.string.billing_not_initialized, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Same gate as buyVip, for the remove-ads product; also reached from the consent form's
     * ad-free choice.
     */
    private void buyRemoveAds() {
        if (removeAdsReady) {
            billingProcessor.a(this, getString(R.string.ID_REMOVEADS));
        } else {
            Toast.makeText(this, R.string.billing_not_initialized, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps a package index to a product: 1 to ID_SOUNDPACKAGE2 and 2 to ID_SOUNDPACKAGE3, so the
     * product number is one above the index. Any other index starts nothing.
     */
    private void buySoundPackage(int packageIndex) {
        if (soundPackagesReady) {
            if (packageIndex == 1) {
                billingProcessor.a(this, getString(R.string.ID_SOUNDPACKAGE2));
            } else if (packageIndex == 2) {
                billingProcessor.a(this, getString(R.string.ID_SOUNDPACKAGE3));
            }
        } else {
            Toast.makeText(this, R.string.billing_not_initialized, Toast.LENGTH_SHORT).show();
        }
    }

    // purchase completed
    @Override
    public void a(String productId, h details) {
        // Rechecks every product and writes each result into AdSettings. The order matters:
        // checkVipPurchase can set the ads-removed flag that checkRemoveAdsPurchase has just
        // written.
        Toast.makeText(this, R.string.thank_you_purchased, Toast.LENGTH_SHORT).show();
        try {
            checkRemoveAdsPurchase();
            checkSoundPackagePurchase(getString(R.string.ID_SOUNDPACKAGE2), 1);
            checkSoundPackagePurchase(getString(R.string.ID_SOUNDPACKAGE3), 2);
            checkVipPurchase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // purchase history restored
    @Override
    public void a() {
    }

    // billing error
    @Override
    public void a(int errorCode, Throwable error) {
        // Every error code shows the same cancel toast; neither the code nor the throwable is
        // read.
        Toast.makeText(this, R.string.purchase_cancel, Toast.LENGTH_SHORT).show();
    }

    // billing initialized
    @Override
    public void b() {
        // Sets all three ready flags together; before this callback every buy method only shows a
        // toast.
        soundPackagesReady = true;
        vipReady = true;
        removeAdsReady = true;
    }

    /**
     * Copies the boolean billingProcessor.d returns for the product into AdSettings as that
     * package's unlocked flag, writing false too, so a false answer clears an earlier true. The
     * onCreate unlock loop reads the flag on the next start.
     */
    private void checkSoundPackagePurchase(String productId, int packageIndex) {
        try {
            if (billingProcessor.d(productId)) {
                AdSettings.setPackageUnlocked(this, packageIndex, true);
            } else {
                AdSettings.setPackageUnlocked(this, packageIndex, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies billingProcessor.d's answer for ID_REMOVEADS into the ads-removed flag, which
     * requestInterstitialAd checks before every load.
     */
    private void checkRemoveAdsPurchase() {
        try {
            if (billingProcessor.d(getString(R.string.ID_REMOVEADS))) {
                AdSettings.setAdsRemoved(this, true);

            } else {
                AdSettings.setAdsRemoved(this, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * VIP ownership sets the ads-removed flag together with the VIP flag. Without VIP the flag
     * keeps what checkRemoveAdsPurchase wrote just before.
     */
    private void checkVipPurchase() {
        try {
            if (billingProcessor.d(getString(R.string.ID_VIPUSER))) {
                AdSettings.setVip(this, true);
                AdSettings.setAdsRemoved(this, true);

            } else {
                AdSettings.setVip(this, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of setPersonalizedAds: stores NON_PERSONALIZED, so requestInterstitialAd adds
     * the non-personalized extras for users in the EEA or of unknown location.
     */
    private void setNonPersonalizedAds() {
        ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        loadInterstitialAd();
    }

    /**
     * Asks for the four permissions hasAudioPermissions requires, under request code 1000, which
     * onRequestPermissionsResult matches.
     */
    private void requestAudioPermissions() {
        String[] permissionRequest =
                {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.MODIFY_AUDIO_SETTINGS};
        ActivityCompat.requestPermissions(MainActivity.this, permissionRequest, 1000);
    }

    /**
     * Registers this activity as click and touch listener of all 24 pads; onTouch does the work
     * and onClick ignores every id.
     */
    private void setPadListeners() {
        padA1.setOnClickListener(this);
        padA2.setOnClickListener(this);
        padA3.setOnClickListener(this);
        padA4.setOnClickListener(this);
        padA5.setOnClickListener(this);
        padA6.setOnClickListener(this);
        padA7.setOnClickListener(this);
        padA8.setOnClickListener(this);
        padA9.setOnClickListener(this);
        padA10.setOnClickListener(this);
        padA11.setOnClickListener(this);
        padA12.setOnClickListener(this);
        padA1.setOnTouchListener(this);
        padA2.setOnTouchListener(this);
        padA3.setOnTouchListener(this);
        padA4.setOnTouchListener(this);
        padA5.setOnTouchListener(this);
        padA6.setOnTouchListener(this);
        padA7.setOnTouchListener(this);
        padA8.setOnTouchListener(this);
        padA9.setOnTouchListener(this);
        padA10.setOnTouchListener(this);
        padA11.setOnTouchListener(this);
        padA12.setOnTouchListener(this);
        padB1.setOnClickListener(this);
        padB2.setOnClickListener(this);
        padB3.setOnClickListener(this);
        padB4.setOnClickListener(this);
        padB5.setOnClickListener(this);
        padB6.setOnClickListener(this);
        padB7.setOnClickListener(this);
        padB8.setOnClickListener(this);
        padB9.setOnClickListener(this);
        padB10.setOnClickListener(this);
        padB11.setOnClickListener(this);
        padB12.setOnClickListener(this);
        padB1.setOnTouchListener(this);
        padB2.setOnTouchListener(this);
        padB3.setOnTouchListener(this);
        padB4.setOnTouchListener(this);
        padB5.setOnTouchListener(this);
        padB6.setOnTouchListener(this);
        padB7.setOnTouchListener(this);
        padB8.setOnTouchListener(this);
        padB9.setOnTouchListener(this);
        padB10.setOnTouchListener(this);
        padB11.setOnTouchListener(this);
        padB12.setOnTouchListener(this);
    }

    /**
     * Reads "rate_a1" to "rate_b12", each defaulting to 1.0 when missing, plus the preset name
     * defaulting to "default". Called from onCreate and every onResume; the pitch-adjust drawer
     * item writes the same keys.
     */
    private void loadPadRates() {
        rateA1 = prefs.getFloat("rate_a1", 1.0F);
        rateA2 = prefs.getFloat("rate_a2", 1.0F);
        rateA3 = prefs.getFloat("rate_a3", 1.0F);
        rateA4 = prefs.getFloat("rate_a4", 1.0F);
        rateA5 = prefs.getFloat("rate_a5", 1.0F);
        rateA6 = prefs.getFloat("rate_a6", 1.0F);
        rateA7 = prefs.getFloat("rate_a7", 1.0F);
        rateA8 = prefs.getFloat("rate_a8", 1.0F);
        rateA9 = prefs.getFloat("rate_a9", 1.0F);
        rateA10 = prefs.getFloat("rate_a10", 1.0F);
        rateA11 = prefs.getFloat("rate_a11", 1.0F);
        rateA12 = prefs.getFloat("rate_a12", 1.0F);
        rateB1 = prefs.getFloat("rate_b1", 1.0F);
        rateB2 = prefs.getFloat("rate_b2", 1.0F);
        rateB3 = prefs.getFloat("rate_b3", 1.0F);
        rateB4 = prefs.getFloat("rate_b4", 1.0F);
        rateB5 = prefs.getFloat("rate_b5", 1.0F);
        rateB6 = prefs.getFloat("rate_b6", 1.0F);
        rateB7 = prefs.getFloat("rate_b7", 1.0F);
        rateB8 = prefs.getFloat("rate_b8", 1.0F);
        rateB9 = prefs.getFloat("rate_b9", 1.0F);
        rateB10 = prefs.getFloat("rate_b10", 1.0F);
        rateB11 = prefs.getFloat("rate_b11", 1.0F);
        rateB12 = prefs.getFloat("rate_b12", 1.0F);
        preset = prefs.getString("preset", "default");
    }

    /**
     * Reads the selected index from prefs, shows the loading dialog and queues 24 asynchronous
     * loads. The sample fields hold the new IDs at once, but sounds play only once loaded. An
     * index other than 0, 1 or 2 loads nothing, and the non-cancelable dialog stays up.
     */
    private void loadSoundPackage() {
        soundPackage = prefs.getInt("soundpackage", 0);
        try {
            // A new dialog is made on each call; the field keeps only the latest one, which the
            // load listener dismisses.
            loadingDialog = new ProgressDialog(MainActivity.this);
            loadingDialog.setMessage("Loading.......");
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (soundPackage) {
            case 0:
                presetNameText.setText("TRAP DRUM PAD");
                // Twelve A loads come before twelve B loads, so B12 is the last load of each
                // batch.
                sampleA1 = soundPool.load(this, R.raw.dubstep_club_a_bass_a1, 1);
                sampleA2 = soundPool.load(this, R.raw.dubstep_club_a_bass_a2, 1);
                sampleA3 = soundPool.load(this, R.raw.dubstep_club_a_bassfill_a3, 1);
                sampleA4 = soundPool.load(this, R.raw.dubstep_club_a_bass_a4, 1);
                sampleA5 = soundPool.load(this, R.raw.dubstep_club_a_bass_a5, 1);
                sampleA6 = soundPool.load(this, R.raw.dubstep_club_a_stab_a6, 1);
                sampleA7 = soundPool.load(this, R.raw.dubstep_club_a_arp_a7, 1);
                sampleA8 = soundPool.load(this, R.raw.dubstep_club_a_piano_a8, 1);
                sampleA9 = soundPool.load(this, R.raw.dubstep_club_a_vox_a9, 1);
                sampleA10 = soundPool.load(this, R.raw.dubstep_club_a_kick_a10, 1);
                sampleA11 = soundPool.load(this, R.raw.dubstep_club_a_hat_a11, 1);
                sampleA12 = soundPool.load(this, R.raw.dubstep_club_a_snare_a12, 1);
                //row b1
                sampleB1 = soundPool.load(this, R.raw.dubstep_club_b_bass_b1, 1);
                sampleB2 = soundPool.load(this, R.raw.dubstep_club_b_bass_b2, 1);
                sampleB3 = soundPool.load(this, R.raw.dubstep_club_b_bassfill_b3, 1);
                sampleB4 = soundPool.load(this, R.raw.dubstep_club_b_bass_b4, 1);
                sampleB5 = soundPool.load(this, R.raw.dubstep_club_b_bass_b5, 1);
                sampleB6 = soundPool.load(this, R.raw.dubstep_club_b_lead_b6, 1);
                //row b2
                sampleB7 = soundPool.load(this, R.raw.dubstep_club_b_arp_b7, 1);
                sampleB8 = soundPool.load(this, R.raw.dubstep_club_b_stab_b8, 1);
                sampleB9 = soundPool.load(this, R.raw.dubstep_club_b_stab_b9, 1);
                sampleB10 = soundPool.load(this, R.raw.dubstep_club_b_kick_b10, 1);
                sampleB11 = soundPool.load(this, R.raw.dubstep_club_b_hat_b11, 1);
                sampleB12 = soundPool.load(this, R.raw.dubstep_club_b_snare_b12, 1);
                break;
            case 1:
                presetNameText.setText("NEON HIP HOP");
                sampleA1 = soundPool.load(this, R.raw.nhp_01_bandcut_a, 1);
                sampleA2 = soundPool.load(this, R.raw.nhp_02_bandcut_a, 1);
                sampleA3 = soundPool.load(this, R.raw.nhp_03_bandcut_a, 1);
                sampleA4 = soundPool.load(this, R.raw.nhp_04_strings_a, 1);
                sampleA5 = soundPool.load(this, R.raw.nhp_05_strings_a, 1);
                sampleA6 = soundPool.load(this, R.raw.nhp_06_vocal_a, 1);
                sampleA7 = soundPool.load(this, R.raw.nhp_07_chords_a, 1);
                sampleA8 = soundPool.load(this, R.raw.nhp_08_chords_a, 1);
                sampleA9 = soundPool.load(this, R.raw.nhp_09_fill_a, 1);
                sampleA10 = soundPool.load(this, R.raw.nhp_10_kick_a, 1);
                sampleA11 = soundPool.load(this, R.raw.nhp_11_clsdhat_a, 1);
                sampleA12 = soundPool.load(this, R.raw.nhp_12_snare_a, 1);
                //row b1
                sampleB1 = soundPool.load(this, R.raw.nhp_01_bandcut_b, 1);
                sampleB2 = soundPool.load(this, R.raw.nhp_02_bandcut_b, 1);
                sampleB3 = soundPool.load(this, R.raw.nhp_03_bandcut_b, 1);
                sampleB4 = soundPool.load(this, R.raw.nhp_04_strings_b, 1);
                sampleB5 = soundPool.load(this, R.raw.nhp_05_strings_b, 1);
                sampleB6 = soundPool.load(this, R.raw.nhp_06_vocal_b, 1);
                //row b2
                sampleB7 = soundPool.load(this, R.raw.nhp_07_chords_b, 1);
                sampleB8 = soundPool.load(this, R.raw.nhp_08_chords_b, 1);
                sampleB9 = soundPool.load(this, R.raw.nhp_09_fill_b, 1);
                sampleB10 = soundPool.load(this, R.raw.nhp_10_kick_b, 1);
                sampleB11 = soundPool.load(this, R.raw.nhp_11_clsdhat_b, 1);
                sampleB12 = soundPool.load(this, R.raw.nhp_12_snare_b, 1);
                break;
            case 2:
                presetNameText.setText("DJ EDM FIRE");
                //row a1
                sampleA1 = soundPool.load(this, R.raw.edp_01_chords_a, 1);
                sampleA2 = soundPool.load(this, R.raw.edp_02_chords_a, 1);
                sampleA3 = soundPool.load(this, R.raw.edp_03_chords_a, 1);
                sampleA4 = soundPool.load(this, R.raw.edp_04_chords_a, 1);
                sampleA5 = soundPool.load(this, R.raw.edp_05_chords_a, 1);
                sampleA6 = soundPool.load(this, R.raw.edp_06_pluck_a, 1);
                //row a2
                sampleA7 = soundPool.load(this, R.raw.edp_07_bass_a, 1);
                sampleA8 = soundPool.load(this, R.raw.edp_08_fx_a, 1);
                sampleA9 = soundPool.load(this, R.raw.edp_09_vocals_a, 1);
                sampleA10 = soundPool.load(this, R.raw.edp_10_kick_a, 1);
                sampleA11 = soundPool.load(this, R.raw.edp_11_hat_a, 1);
                sampleA12 = soundPool.load(this, R.raw.edp_12_clap_a, 1);
                //row b1
                sampleB1 = soundPool.load(this, R.raw.edp_01_chords_b, 1);
                sampleB2 = soundPool.load(this, R.raw.edp_02_chords_b, 1);
                sampleB3 = soundPool.load(this, R.raw.edp_03_chords_b, 1);
                sampleB4 = soundPool.load(this, R.raw.edp_04_chords_b, 1);
                sampleB5 = soundPool.load(this, R.raw.edp_05_chords_b, 1);
                sampleB6 = soundPool.load(this, R.raw.edp_06_pluck_b, 1);
                //row b2
                sampleB7 = soundPool.load(this, R.raw.edp_07_bass_b, 1);
                sampleB8 = soundPool.load(this, R.raw.edp_08_fx_b, 1);
                sampleB9 = soundPool.load(this, R.raw.edp_09_vocals_b, 1);
                sampleB10 = soundPool.load(this, R.raw.edp_10_kick_b, 1);
                sampleB11 = soundPool.load(this, R.raw.edp_11_hat_b, 1);
                sampleB12 = soundPool.load(this, R.raw.edp_12_clap_b, 1);

                break;

        }
    }

    /**
     * True only when all four permissions are granted; a single missing one makes the record,
     * music and record-list actions request them instead.
     */
    private boolean hasAudioPermissions() {
        int perm1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int perm2 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int perm3 = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        int perm4 = ContextCompat.checkSelfPermission(this, Manifest.permission.MODIFY_AUDIO_SETTINGS);

        return ((perm1 == PackageManager.PERMISSION_GRANTED)
                && (perm2 == PackageManager.PERMISSION_GRANTED)
                && (perm3 == PackageManager.PERMISSION_GRANTED)
                && (perm4 == PackageManager.PERMISSION_GRANTED));
    }

    /**
     * Builds the consent form with personalized, non-personalized and ad-free choices, loads it,
     * and shows it once loaded. The policy link comes from a string resource; a malformed value is
     * only logged.
     */
    private void showConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.LINK_POLICY));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormError(String errorDescription) {

                    }

                    @Override
                    public void onConsentFormLoaded() {
                        if (consentForm != null)
                            consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {

                    }

                    // Ad-free leads to the remove-ads purchase and loads no interstitial.
                    // Otherwise PERSONALIZED is stored as given, and both NON_PERSONALIZED and
                    // UNKNOWN are stored as non-personalized.
                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        if (userPrefersAdFree) {
                            try {
                                buyRemoveAds();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            switch (consentStatus) {
                                case PERSONALIZED:
                                    setPersonalizedAds();
                                    break;
                                case NON_PERSONALIZED:
                                    setNonPersonalizedAds();
                                    break;
                                case UNKNOWN:
                                    setNonPersonalizedAds();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build();
        consentForm.load();
    }

    /**
     * Asks for the user's consent status under the publisher ID. A known status is stored and the
     * interstitial loaded; UNKNOWN shows the form for users in the EEA or of unknown location and
     * treats everyone else as personalized. A failed update does nothing, so no interstitial is
     * created in that run.
     */
    private void requestConsentInfo() {
        String publisherId = getString(R.string.ID_PUBLISHER);
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {publisherId};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                switch (consentStatus) {
                    case PERSONALIZED:
                        setPersonalizedAds();
                        break;
                    case NON_PERSONALIZED:
                        setNonPersonalizedAds();
                        break;
                    case UNKNOWN:
                        if (ConsentInformation.getInstance(getBaseContext())
                                .isRequestLocationInEeaOrUnknown()) {
                            showConsentForm();
                        } else {
                            setPersonalizedAds();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });
    }


    /**
     * Static, so it can be called without an instance. It prefers interstitialAd, falls back to
     * facebookInterstitialAd, and does nothing when neither is loaded; exceptions are only logged.
     */
    public static void showInterstitial() {
        try {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();

            }
            else if (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded()) {
                facebookInterstitialAd.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }



    /**
     * Replaces the static interstitial with a new one for the INTER_G unit and requests an ad for
     * it. Each consent path that calls this creates a fresh instance.
     */
    private void loadInterstitialAd() {
        try {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.INTER_G));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdOpened() {
                    super.onAdOpened();


                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();


                }

                // A shown interstitial cannot be shown again, so the next ad is requested right
                // after each close.
                @Override
                public void onAdClosed() {
                    requestInterstitialAd();

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                }
            });
            requestInterstitialAd();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests a video for VIDEO_G with a plain request, without the non-personalized extras that
     * requestInterstitialAd adds.
     */
    private void loadRewardedAd() {
        rewardedVideoAd.loadAd(getString(R.string.VIDEO_G), new AdRequest.Builder().build());
    }

    /**
     * Skips loading entirely when ads are removed. Otherwise the interstitial field must already
     * be set, which loadInterstitialAd guarantees by assigning it before calling this.
     */
    private void requestInterstitialAd() {
        try {
            if (!AdSettings.isAdsRemoved(this)) {
                AdRequest adRequest = null;
                // Extras are added only when the stored status is not PERSONALIZED and the user is
                // in the EEA or of unknown location. In the EEA with NON_PERSONALIZED: extras.
                // Outside the EEA with any status: plain request.
                if (!ConsentInformation.getInstance(this).getConsentStatus().equals(ConsentStatus.PERSONALIZED) && ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()) {
                    adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, AdExtras.nonPersonalizedExtras())
                            .build();

                } else {
                    adRequest = new AdRequest.Builder()
                            .build();
                }

                interstitialAd.loadAd(adRequest);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Scans the running services and matches on the fully qualified class name, returning at the
     * first match.
     */
    public boolean isServiceRunning(Class<?> serviceClass) {
        for (ActivityManager.RunningServiceInfo info : ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every 300000 ms, five minutes, moves the card to a new random spot in the top-left quarter,
     * shows it and restarts the five-second timer, then reposts itself. The first run comes five
     * minutes after onCreate.
     */
    private void scheduleGiftcardBlink(final Handler handler) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                giftcardLayout.setX(giftcardRandom.nextInt(getWindowManager().getDefaultDisplay().getWidth()) / 2.0F);
                giftcardLayout.setY(giftcardRandom.nextInt(getWindowManager().getDefaultDisplay().getHeight()) / 2.0F);
                giftcardButton.setVisibility(View.VISIBLE);
                giftcardTimer.start();
                handler.postDelayed(this, 300000);
            }
        }, 300000);
    }

    /**
     * Returns true for every item, marking it handled.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.itemFeedback:
                try {
                    // The message/rfc822 type plus a fixed package target one mail app;
                    // resolveActivity checks that it is installed before starting, and a toast is
                    // shown otherwise.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("message/rfc822");
                    intent.putExtra(Intent.EXTRA_EMAIL, feedbackEmails);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                    intent.setPackage("com.google.android.gm");
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, "Gmail App is not installed", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.itemListRecord:
                // Needs the audio permissions. A running take is stopped and stored first, so it
                // is saved before ListRecord opens.
                if (hasAudioPermissions()) {
                    if (recordState == 1) {
                        try {
                            recordState = 0;
                            recordTimer.cancel();
                            recordNameText.setText("No record now");
                            recordTimeText.setVisibility(View.GONE);
                            recordButton.setImageResource(R.drawable.ic_record_waiting);
                            recorder.stop();
                            recorder.release();
                            Toast.makeText(this, "record success", Toast.LENGTH_SHORT).show();
                            recordItem = new Preset();
                            recordItem.setRecordName(recordName + "-record.mp3");
                            recordItem.setPresetName(preset);
                            recordStore.insertPreset(recordItem);
                        } catch (Exception e) {
                            // stop() throws for a take too short to hold audio, or one whose setup
                            // failed; the recorder is let go all the same.
                            e.printStackTrace();
                            if (recorder != null) {
                                recorder.release();
                            }
                        }
                    }
                    startActivity(new Intent(this, ListRecord.class));
                    overridePendingTransition(R.anim.activity_in_right, R.anim.activity_out_left);
                    drawerLayout.closeDrawers();
                } else {
                    requestAudioPermissions();
                }
                break;
            case R.id.itemPitchadjust: {
                if (recordState == 1) {
                    try {
                        recordState = 0;
                        recordTimer.cancel();
                        recordNameText.setText("No record now");
                        recordTimeText.setVisibility(View.GONE);
                        recordButton.setImageResource(R.drawable.ic_record_waiting);
                        recorder.stop();
                        recorder.release();
                        Toast.makeText(this, "record success", Toast.LENGTH_SHORT).show();
                        recordItem = new Preset();
                        recordItem.setRecordName(recordName + "-record.mp3");
                        recordItem.setPresetName(preset);
                        recordStore.insertPreset(recordItem);
                    } catch (Exception e) {
                        // stop() throws for a take too short to hold audio, or one whose setup
                        // failed; the recorder is let go all the same.
                        e.printStackTrace();
                        if (recorder != null) {
                            recorder.release();
                        }
                    }
                }
                // Saves all 24 current rates under the keys loadPadRates reads before opening
                // CaoDo; onResume reads them back when this screen returns.
                Intent intent = new Intent(this, CaoDo.class);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putFloat("rate_a1", rateA1);
                editor.putFloat("rate_a2", rateA2);
                editor.putFloat("rate_a3", rateA3);
                editor.putFloat("rate_a4", rateA4);
                editor.putFloat("rate_a5", rateA5);
                editor.putFloat("rate_a6", rateA6);
                editor.putFloat("rate_a7", rateA7);
                editor.putFloat("rate_a8", rateA8);
                editor.putFloat("rate_a9", rateA9);
                editor.putFloat("rate_a10", rateA10);
                editor.putFloat("rate_a11", rateA11);
                editor.putFloat("rate_a12", rateA12);
                editor.putFloat("rate_b1", rateB1);
                editor.putFloat("rate_b2", rateB2);
                editor.putFloat("rate_b3", rateB3);
                editor.putFloat("rate_b4", rateB4);
                editor.putFloat("rate_b5", rateB5);
                editor.putFloat("rate_b6", rateB6);
                editor.putFloat("rate_b7", rateB7);
                editor.putFloat("rate_b8", rateB8);
                editor.putFloat("rate_b9", rateB9);
                editor.putFloat("rate_b10", rateB10);
                editor.putFloat("rate_b11", rateB11);
                editor.putFloat("rate_b12", rateB12);
                editor.commit();
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in_right, R.anim.activity_out_left);
                // Shows an interstitial only if one is already loaded, on the way to the pitch
                // screen.
                showInterstitial();
                drawerLayout.closeDrawers();
                break;
            }
            case R.id.itemPolicy:
                try {
                    // Opens the policy link from a string resource with any app that handles
                    // ACTION_VIEW; failures are only logged.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.LINK_POLICY))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.itemRateApp: {
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.dialog_ratingbar);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
                dialog.findViewById(R.id.ibtnRate).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ratings up to 3.5 go to a feedback mail with the rating in the body;
                        // higher ratings open the store listing. For example, 3.5 sends mail and
                        // 4.0 opens the store.
                        if (ratingBar.getRating() <= 3.5F) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("message/rfc822");
                                intent.putExtra(Intent.EXTRA_EMAIL, feedbackEmails);
                                intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                                intent.setPackage("com.google.android.gm");
                                intent.putExtra(Intent.EXTRA_TEXT, "Rate app: " + ratingBar.getRating());
                                if (intent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(MainActivity.this, "Gmail App is not installed", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                // The market scheme needs a store app; if no activity handles it,
                                // the web listing opens instead.
                                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            } catch (ActivityNotFoundException e) {
                                Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName());
                                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            }
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
                drawerLayout.closeDrawers();
                break;
            }
            case R.id.itemRemoveAds:
                // Same purchase gate as the consent form's ad-free choice.
                buyRemoveAds();
                break;
            case R.id.itemShareApp:
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // Shares the store listing of this package as plain text through the system
                    // chooser.
                    intent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(intent, "Share link!"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Steps a glow of drawable10 along nine pads, 100 ms each: at 100 ms pad 1 glows, at 200 ms
     * pad 1 gets drawable1 back and pad 2 glows, and so on; the tenth run, at 1000 ms, restores
     * pad 9 and posts nothing more.
     */
    public void flashNinePads(final ImageButton button1, final int drawable1, final ImageButton button2, final int drawable2, final ImageButton button3, final int drawable3,
                              final ImageButton button4, final int drawable4, final ImageButton button5, final int drawable5, final ImageButton button6, final int drawable6,
                              final ImageButton button7, final int drawable7, final ImageButton button8, final int drawable8, final ImageButton button9, final int drawable9, final int drawable10) {
        // Each call makes its own Handler on the calling thread's looper, so overlapping taps run
        // separate chains, and a later restore can overwrite another chain's glow.
        final Handler handler = new Handler();
        final ImageButton[] buttons = {button1, button2, button3, button4, button5, button6, button7, button8, button9};
        final int[] drawables = {drawable1, drawable2, drawable3, drawable4, drawable5, drawable6, drawable7, drawable8, drawable9};
        // light the pads one after another, restoring each one before lighting the next
        handler.postDelayed(new Runnable() {
            int step = 0;

            @Override
            public void run() {
                if (step > 0) {
                    buttons[step - 1].setBackgroundResource(drawables[step - 1]);
                }
                if (step < buttons.length) {
                    buttons[step].setBackgroundResource(drawable10);
                    step++;
                    handler.postDelayed(this, 100);
                }
            }
        }, 100);
    }

    /**
     * Pads 1 and 2 glow at once. The runs at 100, 200, 300 and 400 ms each restore the lit group
     * and light the next (3 and 4, 5 and 6, 7 and 8, then 9 alone), and the run at 500 ms restores
     * pad 9 and stops, since group + 1 reaches the end of groupStarts.
     */
    public void flashNinePadsAlt(final ImageButton button1, final int drawable1, final ImageButton button2, final int drawable2, final ImageButton button3, final int drawable3,
                                 final ImageButton button4, final int drawable4, final ImageButton button5, final int drawable5, final ImageButton button6, final int drawable6,
                                 final ImageButton button7, final int drawable7, final ImageButton button8, final int drawable8, final ImageButton button9, final int drawable9, final int drawable10) {
        final Handler handler = new Handler();
        final ImageButton[] buttons = {button1, button2, button3, button4, button5, button6, button7, button8, button9};
        final int[] drawables = {drawable1, drawable2, drawable3, drawable4, drawable5, drawable6, drawable7, drawable8, drawable9};
        // pads are lit two at a time; each entry is the first pad of a group
        final int[] groupStarts = {0, 2, 4, 6, 8, 9};

        button1.setBackgroundResource(drawable10);
        button2.setBackgroundResource(drawable10);

        handler.postDelayed(new Runnable() {
            int group = 0;

            @Override
            public void run() {
                for (int k = groupStarts[group]; k < groupStarts[group + 1]; k++) {
                    buttons[k].setBackgroundResource(drawables[k]);
                }
                group++;
                if (group + 1 < groupStarts.length) {
                    for (int k = groupStarts[group]; k < groupStarts[group + 1]; k++) {
                        buttons[k].setBackgroundResource(drawable10);
                    }
                    handler.postDelayed(this, 100);
                }
            }
        }, 100);
    }

    /**
     * Pads 1 to 4 glow at once; at 100 ms they are restored and 5 to 8 glow, at 200 ms 9 to 12,
     * and at 300 ms the last group is restored and the chain stops. The triggers pass A1, A4, A7
     * and A10 as the first group.
     */
    public void flashTwelvePads(final ImageButton button1, final int drawable1, final ImageButton button2, final int drawable2, final ImageButton button3, final int drawable3,
                                final ImageButton button4, final int drawable4, final ImageButton button5, final int drawable5, final ImageButton button6, final int drawable6,
                                final ImageButton button7, final int drawable7, final ImageButton button8, final int drawable8, final ImageButton button9, final int drawable9,
                                final ImageButton button10, final int drawable10, final ImageButton button11, final int drawable11, final ImageButton button12, final int drawable12, final int drawable13) {
        final Handler handler = new Handler();
        final ImageButton[] buttons = {button1, button2, button3, button4, button5, button6, button7, button8, button9, button10, button11, button12};
        final int[] drawables = {drawable1, drawable2, drawable3, drawable4, drawable5, drawable6, drawable7, drawable8, drawable9, drawable10, drawable11, drawable12};
        // pads are lit four at a time; each entry is the first pad of a group
        final int[] groupStarts = {0, 4, 8, 12};

        button1.setBackgroundResource(drawable13);
        button2.setBackgroundResource(drawable13);
        button3.setBackgroundResource(drawable13);
        button4.setBackgroundResource(drawable13);
        handler.postDelayed(new Runnable() {
            int group = 0;

            @Override
            public void run() {
                for (int k = groupStarts[group]; k < groupStarts[group + 1]; k++) {
                    buttons[k].setBackgroundResource(drawables[k]);
                }
                group++;
                if (group + 1 < groupStarts.length) {
                    for (int k = groupStarts[group]; k < groupStarts[group + 1]; k++) {
                        buttons[k].setBackgroundResource(drawable13);
                    }
                    handler.postDelayed(this, 100);
                }
            }
        }, 100);
    }

    /**
     * Four groups of three: 1 to 3 glow at once, then 4 to 6 at 100 ms, 7 to 9 at 200 ms and 10 to
     * 12 at 300 ms, and the run at 400 ms restores the last group and stops.
     */
    public void flashTwelvePadsAlt(final ImageButton button1, final int drawable1, final ImageButton button2, final int drawable2, final ImageButton button3, final int drawable3,
                                   final ImageButton button4, final int drawable4, final ImageButton button5, final int drawable5, final ImageButton button6, final int drawable6,
                                   final ImageButton button7, final int drawable7, final ImageButton button8, final int drawable8, final ImageButton button9, final int drawable9,
                                   final ImageButton button10, final int drawable10, final ImageButton button11, final int drawable11, final ImageButton button12, final int drawable12, final int drawable13) {
        final Handler handler = new Handler();
        final ImageButton[] buttons = {button1, button2, button3, button4, button5, button6, button7, button8, button9, button10, button11, button12};
        final int[] drawables = {drawable1, drawable2, drawable3, drawable4, drawable5, drawable6, drawable7, drawable8, drawable9, drawable10, drawable11, drawable12};
        // pads are lit three at a time; each entry is the first pad of a group
        final int[] groupStarts = {0, 3, 6, 9, 12};

        button1.setBackgroundResource(drawable13);
        button2.setBackgroundResource(drawable13);
        button3.setBackgroundResource(drawable13);

        handler.postDelayed(new Runnable() {
            int group = 0;

            @Override
            public void run() {
                for (int k = groupStarts[group]; k < groupStarts[group + 1]; k++) {
                    buttons[k].setBackgroundResource(drawables[k]);
                }
                group++;
                if (group + 1 < groupStarts.length) {
                    for (int k = groupStarts[group]; k < groupStarts[group + 1]; k++) {
                        buttons[k].setBackgroundResource(drawable13);
                    }
                    handler.postDelayed(this, 100);
                }
            }
        }, 100);
    }

    /**
     * Two groups of four: 1 to 4 glow at once, at 100 ms they are restored and 5 to 8 glow, and at
     * 200 ms those are restored and the chain stops.
     */
    public void flashEightPads(final ImageButton button1, final int drawable1, final ImageButton button2, final int drawable2, final ImageButton button3, final int drawable3,
                               final ImageButton button4, final int drawable4, final ImageButton button5, final int drawable5, final ImageButton button6, final int drawable6,
                               final ImageButton button7, final int drawable7, final ImageButton button8, final int drawable8, final int drawable9) {
        final Handler handler = new Handler();
        final ImageButton[] buttons = {button1, button2, button3, button4, button5, button6, button7, button8};
        final int[] drawables = {drawable1, drawable2, drawable3, drawable4, drawable5, drawable6, drawable7, drawable8};
        // pads are lit four at a time; each entry is the first pad of a group
        final int[] groupStarts = {0, 4, 8};

        button1.setBackgroundResource(drawable9);
        button2.setBackgroundResource(drawable9);
        button3.setBackgroundResource(drawable9);
        button4.setBackgroundResource(drawable9);

        handler.postDelayed(new Runnable() {
            int group = 0;

            @Override
            public void run() {
                for (int k = groupStarts[group]; k < groupStarts[group + 1]; k++) {
                    buttons[k].setBackgroundResource(drawables[k]);
                }
                group++;
                if (group + 1 < groupStarts.length) {
                    for (int k = groupStarts[group]; k < groupStarts[group + 1]; k++) {
                        buttons[k].setBackgroundResource(drawable9);
                    }
                    handler.postDelayed(this, 100);
                }
            }
        }, 100);
    }

    /**
     * Pad 1 glows alone at once, then pairs follow every 100 ms (2 and 3, 4 and 5, 6 and 7), and
     * the run at 400 ms restores pads 6 and 7 and stops.
     */
    public void flashSevenPads(final ImageButton button1, final int drawable1, final ImageButton button2, final int drawable2, final ImageButton button3, final int drawable3,
                               final ImageButton button4, final int drawable4, final ImageButton button5, final int drawable5, final ImageButton button6, final int drawable6,
                               final ImageButton button7, final int drawable7, final int drawable8) {
        final Handler handler = new Handler();
        final ImageButton[] buttons = {button1, button2, button3, button4, button5, button6, button7};
        final int[] drawables = {drawable1, drawable2, drawable3, drawable4, drawable5, drawable6, drawable7};
        // the first pad is lit alone, the rest two at a time; each entry is the first pad of a group
        final int[] groupStarts = {0, 1, 3, 5, 7};

        button1.setBackgroundResource(drawable8);

        handler.postDelayed(new Runnable() {
            int group = 0;

            @Override
            public void run() {
                for (int k = groupStarts[group]; k < groupStarts[group + 1]; k++) {
                    buttons[k].setBackgroundResource(drawables[k]);
                }
                group++;
                if (group + 1 < groupStarts.length) {
                    for (int k = groupStarts[group]; k < groupStarts[group + 1]; k++) {
                        buttons[k].setBackgroundResource(drawable8);
                    }
                    handler.postDelayed(this, 100);
                }
            }
        }, 100);
    }

    /**
     * All four pads glow together and get their own drawables back after a single 100 ms delay.
     */
    public void flashFourPads(final ImageButton button1, final int drawable1, final ImageButton button2, final int drawable2, final ImageButton button3, final int drawable3,
                              final ImageButton button4, final int drawable4, final int drawable5) {
        final Handler handler = new Handler();
        button1.setBackgroundResource(drawable5);
        button2.setBackgroundResource(drawable5);
        button3.setBackgroundResource(drawable5);
        button4.setBackgroundResource(drawable5);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                button1.setBackgroundResource(drawable1);
                button2.setBackgroundResource(drawable2);
                button3.setBackgroundResource(drawable3);
                button4.setBackgroundResource(drawable4);
            }
        }, 100);
    }

    /**
     * All three pads glow together for 100 ms, then each returns to its own drawable.
     */
    public void flashThreePads(final ImageButton button1, final int drawable1, final ImageButton button2, final int drawable2, final ImageButton button3, final int drawable3,
                               final int drawable4) {
        Handler handler = new Handler();
        button1.setBackgroundResource(drawable4);
        button2.setBackgroundResource(drawable4);
        button3.setBackgroundResource(drawable4);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                button1.setBackgroundResource(drawable1);
                button2.setBackgroundResource(drawable2);
                button3.setBackgroundResource(drawable3);
            }
        }, 100);
    }

    /**
     * Both pads glow together for 100 ms, then each returns to its own drawable.
     */
    public void flashTwoPads(final ImageButton button1, final int drawable1, final ImageButton button2, final int drawable2, final int drawable3) {
        final Handler handler = new Handler();

        button1.setBackgroundResource(drawable3);
        button2.setBackgroundResource(drawable3);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                button1.setBackgroundResource(drawable1);
                button2.setBackgroundResource(drawable2);

            }
        }, 100);
    }

    /**
     * On ACTION_DOWN only, picks one of eight patterns with nextInt(8) and one of five glows, then
     * runs that pattern over A pads; each pad An gets clicks[n - 1] back. Value 3 lights A2 and A4
     * together for 100 ms; value 0 chains A2, A3, A6, A9, A12, A11, A10, A7, A4, leaving A1, A5
     * and A8 unlit.
     */
    public void triggerPadA1(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int randomPads = random.nextInt(8);
            int randomColor = random.nextInt(glowDrawables.length);
            int[] clicks = padClickDrawablesA;
            int glow = glowDrawables[randomColor];
            if (randomPads == 0) {
                flashNinePads(padA2, clicks[1], padA3, clicks[2], padA6, clicks[5], padA9, clicks[8], padA12, clicks[11],
                        padA11, clicks[10], padA10, clicks[9], padA7, clicks[6], padA4, clicks[3], glow);
            } else if (randomPads == 1) {
                flashTwelvePadsAlt(padA1, clicks[0], padA2, clicks[1], padA3, clicks[2], padA4, clicks[3], padA5, clicks[4], padA6, clicks[5],
                        padA7, clicks[6], padA8, clicks[7], padA9, clicks[8], padA10, clicks[9], padA11, clicks[10], padA12, clicks[11], glow);
            } else if (randomPads == 2) {
                flashTwelvePads(padA1, clicks[0], padA4, clicks[3], padA7, clicks[6], padA10, clicks[9], padA2, clicks[1], padA5, clicks[4],
                        padA8, clicks[7], padA11, clicks[10], padA3, clicks[2], padA6, clicks[5], padA9, clicks[8], padA12, clicks[11], glow);
            } else if (randomPads == 3) {
                flashTwoPads(padA2, clicks[1], padA4, clicks[3], glow);
            } else if (randomPads == 4) {
                flashNinePadsAlt(padA2, clicks[1], padA4, clicks[3], padA3, clicks[2], padA7, clicks[6], padA6, clicks[5],
                        padA10, clicks[9], padA9, clicks[8], padA11, clicks[10], padA12, clicks[11], glow);
            } else if (randomPads == 5) {
                flashThreePads(padA4, clicks[3], padA2, clicks[1], padA5, clicks[4], glow);
            } else if (randomPads == 6) {
                flashTwoPads(padA4, clicks[3], padA7, clicks[6], glow);
            } else if (randomPads == 7) {
                flashThreePads(padA2, clicks[1], padA4, clicks[3], padA5, clicks[4], glow);
            }
        }
    }

    /**
     * Values 0 and 1 are the whole-page sweeps, in groups of four and of three. Value 5 lights A1,
     * A3 and A5 together for 100 ms; value 2 chains A2, A5, A6, A9, A8, A7, A10, A11, A12 one at a
     * time over 1000 ms.
     */
    public void triggerPadA2(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int randomPads = random.nextInt(8);
            int randomColor = random.nextInt(glowDrawables.length);
            int[] clicks = padClickDrawablesA;
            int glow = glowDrawables[randomColor];
            if (randomPads == 0) {
                flashTwelvePads(padA1, clicks[0], padA4, clicks[3], padA7, clicks[6], padA10, clicks[9], padA2, clicks[1], padA5, clicks[4],
                        padA8, clicks[7], padA11, clicks[10], padA3, clicks[2], padA6, clicks[5], padA9, clicks[8], padA12, clicks[11], glow);
            } else if (randomPads == 1) {
                flashTwelvePadsAlt(padA1, clicks[0], padA2, clicks[1], padA3, clicks[2], padA4, clicks[3], padA5, clicks[4], padA6, clicks[5],
                        padA7, clicks[6], padA8, clicks[7], padA9, clicks[8], padA10, clicks[9], padA11, clicks[10], padA12, clicks[11], glow);
            } else if (randomPads == 2) {
                flashNinePads(padA2, clicks[1], padA5, clicks[4], padA6, clicks[5], padA9, clicks[8], padA8, clicks[7],
                        padA7, clicks[6], padA10, clicks[9], padA11, clicks[10], padA12, clicks[11], glow);
            } else if (randomPads == 3) {
                flashNinePads(padA3, clicks[2], padA6, clicks[5], padA9, clicks[8], padA12, clicks[11], padA11, clicks[10],
                        padA10, clicks[9], padA7, clicks[6], padA4, clicks[3], padA1, clicks[0], glow);
            } else if (randomPads == 4) {
                flashTwoPads(padA5, clicks[4], padA8, clicks[7], glow);
            } else if (randomPads == 5) {
                flashThreePads(padA1, clicks[0], padA3, clicks[2], padA5, clicks[4], glow);
            } else if (randomPads == 6) {
                flashNinePadsAlt(padA1, clicks[0], padA3, clicks[2], padA4, clicks[3], padA6, clicks[5], padA7, clicks[6],
                        padA9, clicks[8], padA10, clicks[9], padA12, clicks[11], padA11, clicks[10], glow);
            } else if (randomPads == 7) {
                flashThreePads(padA7, clicks[6], padA5, clicks[4], padA9, clicks[8], glow);
            }
        }
    }

    /**
     * Value 4 lights pairs every 100 ms: A2 and A6, then A1 and A9, then A4 and A12, then A7 and
     * A11, and finally A10 alone, ending at 500 ms. Value 6 lights A6 and A9 together for 100 ms.
     */
    public void triggerPadA3(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int randomPads = random.nextInt(8);
            int randomColor = random.nextInt(glowDrawables.length);
            int[] clicks = padClickDrawablesA;
            int glow = glowDrawables[randomColor];
            if (randomPads == 0) {
                flashNinePads(padA6, clicks[5], padA9, clicks[8], padA12, clicks[11], padA11, clicks[10], padA10, clicks[9],
                        padA7, clicks[6], padA4, clicks[3], padA1, clicks[0], padA2, clicks[1], glow);
            } else if (randomPads == 1) {
                flashTwelvePadsAlt(padA1, clicks[0], padA2, clicks[1], padA3, clicks[2], padA4, clicks[3], padA5, clicks[4], padA6, clicks[5],
                        padA7, clicks[6], padA8, clicks[7], padA9, clicks[8], padA10, clicks[9], padA11, clicks[10], padA12, clicks[11], glow);
            } else if (randomPads == 2) {
                flashTwelvePads(padA1, clicks[0], padA4, clicks[3], padA7, clicks[6], padA10, clicks[9], padA2, clicks[1], padA5, clicks[4],
                        padA8, clicks[7], padA11, clicks[10], padA3, clicks[2], padA6, clicks[5], padA9, clicks[8], padA12, clicks[11], glow);
            } else if (randomPads == 3) {
                flashTwoPads(padA2, clicks[1], padA6, clicks[5], glow);
            } else if (randomPads == 4) {
                flashNinePadsAlt(padA2, clicks[1], padA6, clicks[5], padA1, clicks[0], padA9, clicks[8], padA4, clicks[3],
                        padA12, clicks[11], padA7, clicks[6], padA11, clicks[10], padA10, clicks[9], glow);
            } else if (randomPads == 5) {
                flashThreePads(padA6, clicks[5], padA2, clicks[1], padA5, clicks[4], glow);
            } else if (randomPads == 6) {
                flashTwoPads(padA6, clicks[5], padA9, clicks[8], glow);
            } else if (randomPads == 7) {
                flashThreePads(padA2, clicks[1], padA6, clicks[5], padA5, clicks[4], glow);
            }
        }
    }

    /**
     * Value 2 chains A1, A2, A3, A6, A9, A12, A11, A10, A7 one at a time; value 7 lights A5 and A6
     * together for 100 ms; values 4 and 5 light three pads together.
     */
    public void triggerPadA4(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int randomPads = random.nextInt(8);
            int randomColor = random.nextInt(glowDrawables.length);
            int[] clicks = padClickDrawablesA;
            int glow = glowDrawables[randomColor];
            if (randomPads == 0) {
                flashTwelvePads(padA1, clicks[0], padA4, clicks[3], padA7, clicks[6], padA10, clicks[9], padA2, clicks[1], padA5, clicks[4],
                        padA8, clicks[7], padA11, clicks[10], padA3, clicks[2], padA6, clicks[5], padA9, clicks[8], padA12, clicks[11], glow);
            } else if (randomPads == 1) {
                flashTwelvePadsAlt(padA1, clicks[0], padA2, clicks[1], padA3, clicks[2], padA4, clicks[3], padA5, clicks[4], padA6, clicks[5],
                        padA7, clicks[6], padA8, clicks[7], padA9, clicks[8], padA10, clicks[9], padA11, clicks[10], padA12, clicks[11], glow);
            } else if (randomPads == 2) {
                flashNinePads(padA1, clicks[0], padA2, clicks[1], padA3, clicks[2], padA6, clicks[5], padA9, clicks[8],
                        padA12, clicks[11], padA11, clicks[10], padA10, clicks[9], padA7, clicks[6], glow);
            } else if (randomPads == 3) {
                flashNinePads(padA4, clicks[3], padA5, clicks[4], padA2, clicks[1], padA3, clicks[2], padA6, clicks[5],
                        padA9, clicks[8], padA12, clicks[11], padA11, clicks[10], padA10, clicks[9], glow);
            } else if (randomPads == 4) {
                flashThreePads(padA1, clicks[0], padA5, clicks[4], padA7, clicks[6], glow);
            } else if (randomPads == 5) {
                flashThreePads(padA5, clicks[4], padA3, clicks[2], padA9, clicks[8], glow);
            } else if (randomPads == 6) {
                flashNinePads(padA4, clicks[3], padA5, clicks[4], padA6, clicks[5], padA9, clicks[8], padA8, clicks[7],
                        padA7, clicks[6], padA10, clicks[9], padA11, clicks[10], padA12, clicks[11], glow);
            } else if (randomPads == 7) {
                flashTwoPads(padA5, clicks[4], padA6, clicks[5], glow);
            }
        }
    }

    /**
     * Value 0 lights A2, A4, A6 and A8 at once, swaps them for A1, A3, A7 and A9 at 100 ms and
     * restores those at 200 ms; value 6 runs the same two groups in the other order. Value 7
     * lights A6 alone, then A3 and A9, A2 and A8, A1 and A7.
     */
    public void triggerPadA5(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int randomPads = random.nextInt(8);
            int randomColor = random.nextInt(glowDrawables.length);
            int[] clicks = padClickDrawablesA;
            int glow = glowDrawables[randomColor];
            if (randomPads == 0) {
                flashEightPads(padA2, clicks[1], padA4, clicks[3], padA6, clicks[5], padA8, clicks[7],
                        padA1, clicks[0], padA3, clicks[2], padA7, clicks[6], padA9, clicks[8], glow);
            } else if (randomPads == 1) {
                flashTwelvePads(padA1, clicks[0], padA4, clicks[3], padA7, clicks[6], padA10, clicks[9], padA2, clicks[1], padA5, clicks[4],
                        padA8, clicks[7], padA11, clicks[10], padA3, clicks[2], padA6, clicks[5], padA9, clicks[8], padA12, clicks[11], glow);
            } else if (randomPads == 2) {
                flashTwelvePadsAlt(padA1, clicks[0], padA2, clicks[1], padA3, clicks[2], padA4, clicks[3], padA5, clicks[4], padA6, clicks[5],
                        padA7, clicks[6], padA8, clicks[7], padA9, clicks[8], padA10, clicks[9], padA11, clicks[10], padA12, clicks[11], glow);
            } else if (randomPads == 3) {
                flashTwoPads(padA8, clicks[7], padA11, clicks[10], glow);
            } else if (randomPads == 4) {
                flashNinePads(padA5, clicks[4], padA2, clicks[1], padA3, clicks[2], padA6, clicks[5], padA9, clicks[8],
                        padA8, clicks[7], padA7, clicks[6], padA4, clicks[3], padA1, clicks[0], glow);
            } else if (randomPads == 5) {
                flashFourPads(padA2, clicks[1], padA6, clicks[5], padA4, clicks[3], padA8, clicks[7], glow);
            } else if (randomPads == 6) {
                flashEightPads(padA1, clicks[0], padA3, clicks[2], padA7, clicks[6], padA9, clicks[8],
                        padA2, clicks[1], padA4, clicks[3], padA6, clicks[5], padA8, clicks[7], glow);
            } else if (randomPads == 7) {
                flashSevenPads(padA6, clicks[5], padA3, clicks[2], padA9, clicks[8], padA2, clicks[1],
                        padA8, clicks[7], padA1, clicks[0], padA7, clicks[6], glow);
            }
        }
    }

    /**
     * Value 3 chains A6, A5, A2, A1, A4, A7, A10, A11, A12 one at a time over 1000 ms; value 7
     * lights A5 and A4 together for 100 ms.
     */
    public void triggerPadA6(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int randomPads = random.nextInt(8);
            int randomColor = random.nextInt(glowDrawables.length);
            int[] clicks = padClickDrawablesA;
            int glow = glowDrawables[randomColor];
            if (randomPads == 0) {
                flashTwelvePads(padA1, clicks[0], padA4, clicks[3], padA7, clicks[6], padA10, clicks[9], padA2, clicks[1], padA5, clicks[4],
                        padA8, clicks[7], padA11, clicks[10], padA3, clicks[2], padA6, clicks[5], padA9, clicks[8], padA12, clicks[11], glow);
            } else if (randomPads == 1) {
                flashTwelvePadsAlt(padA1, clicks[0], padA2, clicks[1], padA3, clicks[2], padA4, clicks[3], padA5, clicks[4], padA6, clicks[5],
                        padA7, clicks[6], padA8, clicks[7], padA9, clicks[8], padA10, clicks[9], padA11, clicks[10], padA12, clicks[11], glow);
            } else if (randomPads == 2) {
                flashNinePads(padA9, clicks[8], padA12, clicks[11], padA11, clicks[10], padA10, clicks[9], padA7, clicks[6],
                        padA4, clicks[3], padA1, clicks[0], padA2, clicks[1], padA3, clicks[2], glow);
            } else if (randomPads == 3) {
                flashNinePads(padA6, clicks[5], padA5, clicks[4], padA2, clicks[1], padA1, clicks[0], padA4, clicks[3],
                        padA7, clicks[6], padA10, clicks[9], padA11, clicks[10], padA12, clicks[11], glow);
            } else if (randomPads == 4) {
                flashThreePads(padA1, clicks[0], padA5, clicks[4], padA7, clicks[6], glow);
            } else if (randomPads == 5) {
                flashThreePads(padA5, clicks[4], padA3, clicks[2], padA9, clicks[8], glow);
            } else if (randomPads == 6) {
                flashNinePads(padA6, clicks[5], padA5, clicks[4], padA4, clicks[3], padA7, clicks[6], padA8, clicks[7],
                        padA9, clicks[8], padA12, clicks[11], padA11, clicks[10], padA10, clicks[9], glow);
            } else if (randomPads == 7) {
                flashTwoPads(padA5, clicks[4], padA4, clicks[3], glow);
            }
        }
    }

    /**
     * Values 2 and 3 light three pads at once, A6, A8 and A12 or A4, A8 and A10; value 6 lights A4
     * and A1 together. Each of these returns every pad to its own background after 100 ms.
     */
    public void triggerPadA7(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int randomPads = random.nextInt(8);
            int randomColor = random.nextInt(glowDrawables.length);
            int[] clicks = padClickDrawablesA;
            int glow = glowDrawables[randomColor];
            if (randomPads == 0) {
                flashTwelvePads(padA1, clicks[0], padA4, clicks[3], padA7, clicks[6], padA10, clicks[9], padA2, clicks[1], padA5, clicks[4],
                        padA8, clicks[7], padA11, clicks[10], padA3, clicks[2], padA6, clicks[5], padA9, clicks[8], padA12, clicks[11], glow);
            } else if (randomPads == 1) {
                flashTwelvePadsAlt(padA1, clicks[0], padA2, clicks[1], padA3, clicks[2], padA4, clicks[3], padA5, clicks[4], padA6, clicks[5],
                        padA7, clicks[6], padA8, clicks[7], padA9, clicks[8], padA10, clicks[9], padA11, clicks[10], padA12, clicks[11], glow);
            } else if (randomPads == 2) {
                flashThreePads(padA6, clicks[5], padA8, clicks[7], padA12, clicks[11], glow);
            } else if (randomPads == 3) {
                flashThreePads(padA4, clicks[3], padA8, clicks[7], padA10, clicks[9], glow);
            } else if (randomPads == 4) {
                flashNinePads(padA7, clicks[6], padA8, clicks[7], padA9, clicks[8], padA6, clicks[5], padA5, clicks[4],
                        padA4, clicks[3], padA1, clicks[0], padA2, clicks[1], padA3, clicks[2], glow);
            } else if (randomPads == 5) {
                flashNinePads(padA4, clicks[3], padA1, clicks[0], padA2, clicks[1], padA3, clicks[2], padA6, clicks[5],
                        padA9, clicks[8], padA12, clicks[11], padA11, clicks[10], padA10, clicks[9], glow);
            } else if (randomPads == 6) {
                flashTwoPads(padA4, clicks[3], padA1, clicks[0], glow);
            } else if (randomPads == 7) {
                flashNinePads(padA7, clicks[6], padA10, clicks[9], padA11, clicks[10], padA8, clicks[7], padA5, clicks[4],
                        padA4, clicks[3], padA7, clicks[6], padA8, clicks[7], padA9, clicks[8], glow);
            }
        }
    }

    /**
     * Value 5 lights A5, A9, A7 and A11 together for 100 ms. Value 0 lights A5, A7, A9 and A11
     * first and A4, A6, A10 and A12 100 ms later; value 7 lights A9 alone, then A6 and A12, A5 and
     * A11, A4 and A10.
     */
    public void triggerPadA8(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int randomPads = random.nextInt(8);
            int randomColor = random.nextInt(glowDrawables.length);
            int[] clicks = padClickDrawablesA;
            int glow = glowDrawables[randomColor];
            if (randomPads == 0) {
                flashEightPads(padA5, clicks[4], padA7, clicks[6], padA9, clicks[8], padA11, clicks[10],
                        padA4, clicks[3], padA6, clicks[5], padA10, clicks[9], padA12, clicks[11], glow);
            } else if (randomPads == 1) {
                flashTwelvePads(padA1, clicks[0], padA4, clicks[3], padA7, clicks[6], padA10, clicks[9], padA2, clicks[1], padA5, clicks[4],
                        padA8, clicks[7], padA11, clicks[10], padA3, clicks[2], padA6, clicks[5], padA9, clicks[8], padA12, clicks[11], glow);
            } else if (randomPads == 2) {
                flashTwelvePadsAlt(padA1, clicks[0], padA2, clicks[1], padA3, clicks[2], padA4, clicks[3], padA5, clicks[4], padA6, clicks[5],
                        padA7, clicks[6], padA8, clicks[7], padA9, clicks[8], padA10, clicks[9], padA11, clicks[10], padA12, clicks[11], glow);
            } else if (randomPads == 3) {
                flashTwoPads(padA5, clicks[4], padA2, clicks[1], glow);
            } else if (randomPads == 4) {
                flashNinePads(padA8, clicks[7], padA5, clicks[4], padA6, clicks[5], padA9, clicks[8], padA12, clicks[11],
                        padA11, clicks[10], padA10, clicks[9], padA7, clicks[6], padA4, clicks[3], glow);
            } else if (randomPads == 5) {
                flashFourPads(padA5, clicks[4], padA9, clicks[8], padA7, clicks[6], padA11, clicks[10], glow);
            } else if (randomPads == 6) {
                flashEightPads(padA4, clicks[3], padA6, clicks[5], padA10, clicks[9], padA12, clicks[11],
                        padA5, clicks[4], padA7, clicks[6], padA9, clicks[8], padA11, clicks[10], glow);
            } else if (randomPads == 7) {
                flashSevenPads(padA9, clicks[8], padA6, clicks[5], padA12, clicks[11], padA5, clicks[4],
                        padA11, clicks[10], padA4, clicks[3], padA10, clicks[9], glow);
            }
        }
    }

    /**
     * Value 5 chains A12, A11, A10, A7, A4, A1, A2, A3, A6 one at a time; value 6 lights A6 and A3
     * together. Values 2 and 3 are the same three-pad flashes as in triggerPadA7.
     */
    public void triggerPadA9(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int randomPads = random.nextInt(8);
            int randomColor = random.nextInt(glowDrawables.length);
            int[] clicks = padClickDrawablesA;
            int glow = glowDrawables[randomColor];
            if (randomPads == 0) {
                flashTwelvePads(padA1, clicks[0], padA4, clicks[3], padA7, clicks[6], padA10, clicks[9], padA2, clicks[1], padA5, clicks[4],
                        padA8, clicks[7], padA11, clicks[10], padA3, clicks[2], padA6, clicks[5], padA9, clicks[8], padA12, clicks[11], glow);
            } else if (randomPads == 1) {
                flashTwelvePadsAlt(padA1, clicks[0], padA2, clicks[1], padA3, clicks[2], padA4, clicks[3], padA5, clicks[4], padA6, clicks[5],
                        padA7, clicks[6], padA8, clicks[7], padA9, clicks[8], padA10, clicks[9], padA11, clicks[10], padA12, clicks[11], glow);
            } else if (randomPads == 2) {
                flashThreePads(padA6, clicks[5], padA8, clicks[7], padA12, clicks[11], glow);
            } else if (randomPads == 3) {
                flashThreePads(padA4, clicks[3], padA8, clicks[7], padA10, clicks[9], glow);
            } else if (randomPads == 4) {
                flashNinePads(padA9, clicks[8], padA8, clicks[7], padA7, clicks[6], padA4, clicks[3], padA5, clicks[4],
                        padA6, clicks[5], padA3, clicks[2], padA2, clicks[1], padA1, clicks[0], glow);
            } else if (randomPads == 5) {
                flashNinePads(padA12, clicks[11], padA11, clicks[10], padA10, clicks[9], padA7, clicks[6], padA4, clicks[3],
                        padA1, clicks[0], padA2, clicks[1], padA3, clicks[2], padA6, clicks[5], glow);
            } else if (randomPads == 6) {
                flashTwoPads(padA6, clicks[5], padA3, clicks[2], glow);
            } else if (randomPads == 7) {
                flashNinePads(padA9, clicks[8], padA6, clicks[5], padA5, clicks[4], padA8, clicks[7], padA11, clicks[10],
                        padA12, clicks[11], padA9, clicks[8], padA8, clicks[7], padA7, clicks[6], glow);
            }
        }
    }

    /**
     * Value 4 lights pairs every 100 ms: A7 and A11, A4 and A12, A1 and A9, A2 and A6, then A3
     * alone. Value 6 lights A7 and A4 together for 100 ms.
     */
    public void triggerPadA10(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int randomPads = random.nextInt(8);
            int randomColor = random.nextInt(glowDrawables.length);
            int[] clicks = padClickDrawablesA;
            int glow = glowDrawables[randomColor];
            if (randomPads == 0) {
                flashNinePads(padA7, clicks[6], padA4, clicks[3], padA1, clicks[0], padA2, clicks[1], padA3, clicks[2],
                        padA6, clicks[5], padA9, clicks[8], padA12, clicks[11], padA11, clicks[10], glow);
            } else if (randomPads == 1) {
                flashTwelvePadsAlt(padA1, clicks[0], padA2, clicks[1], padA3, clicks[2], padA4, clicks[3], padA5, clicks[4], padA6, clicks[5],
                        padA7, clicks[6], padA8, clicks[7], padA9, clicks[8], padA10, clicks[9], padA11, clicks[10], padA12, clicks[11], glow);
            } else if (randomPads == 2) {
                flashTwelvePads(padA1, clicks[0], padA4, clicks[3], padA7, clicks[6], padA10, clicks[9], padA2, clicks[1], padA5, clicks[4],
                        padA8, clicks[7], padA11, clicks[10], padA3, clicks[2], padA6, clicks[5], padA9, clicks[8], padA12, clicks[11], glow);
            } else if (randomPads == 3) {
                flashTwoPads(padA7, clicks[6], padA11, clicks[10], glow);
            } else if (randomPads == 4) {
                flashNinePadsAlt(padA7, clicks[6], padA11, clicks[10], padA4, clicks[3], padA12, clicks[11], padA1, clicks[0],
                        padA9, clicks[8], padA2, clicks[1], padA6, clicks[5], padA3, clicks[2], glow);
            } else if (randomPads == 5) {
                flashThreePads(padA7, clicks[6], padA5, clicks[4], padA11, clicks[10], glow);
            } else if (randomPads == 6) {
                flashTwoPads(padA7, clicks[6], padA4, clicks[3], glow);
            } else if (randomPads == 7) {
                flashThreePads(padA7, clicks[6], padA8, clicks[7], padA11, clicks[10], glow);
            }
        }
    }

    /**
     * Value 6 lights pairs every 100 ms: A10 and A12, A7 and A9, A4 and A6, A1 and A3, then A2
     * alone. Value 5 lights A10, A8 and A12 together; value 4 lights A5 and A8, the same pair as
     * value 4 of triggerPadA2.
     */
    public void triggerPadA11(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int randomPads = random.nextInt(8);
            int randomColor = random.nextInt(glowDrawables.length);
            int[] clicks = padClickDrawablesA;
            int glow = glowDrawables[randomColor];
            if (randomPads == 0) {
                flashTwelvePads(padA1, clicks[0], padA4, clicks[3], padA7, clicks[6], padA10, clicks[9], padA2, clicks[1], padA5, clicks[4],
                        padA8, clicks[7], padA11, clicks[10], padA3, clicks[2], padA6, clicks[5], padA9, clicks[8], padA12, clicks[11], glow);
            } else if (randomPads == 1) {
                flashTwelvePadsAlt(padA1, clicks[0], padA2, clicks[1], padA3, clicks[2], padA4, clicks[3], padA5, clicks[4], padA6, clicks[5],
                        padA7, clicks[6], padA8, clicks[7], padA9, clicks[8], padA10, clicks[9], padA11, clicks[10], padA12, clicks[11], glow);
            } else if (randomPads == 2) {
                flashNinePads(padA11, clicks[10], padA8, clicks[7], padA7, clicks[6], padA4, clicks[3], padA5, clicks[4],
                        padA6, clicks[5], padA3, clicks[2], padA2, clicks[1], padA1, clicks[0], glow);
            } else if (randomPads == 3) {
                flashNinePads(padA10, clicks[9], padA7, clicks[6], padA4, clicks[3], padA1, clicks[0], padA2, clicks[1],
                        padA3, clicks[2], padA6, clicks[5], padA9, clicks[8], padA12, clicks[11], glow);
            } else if (randomPads == 4) {
                flashTwoPads(padA5, clicks[4], padA8, clicks[7], glow);
            } else if (randomPads == 5) {
                flashThreePads(padA10, clicks[9], padA8, clicks[7], padA12, clicks[11], glow);
            } else if (randomPads == 6) {
                flashNinePadsAlt(padA10, clicks[9], padA12, clicks[11], padA7, clicks[6], padA9, clicks[8], padA4, clicks[3],
                        padA6, clicks[5], padA1, clicks[0], padA3, clicks[2], padA2, clicks[1], glow);
            } else if (randomPads == 7) {
                flashThreePads(padA4, clicks[3], padA8, clicks[7], padA6, clicks[5], glow);
            }
        }
    }

    /**
     * Value 0 chains A11, A10, A7, A4, A1, A2, A3, A6, A9 one at a time. Value 4 lights A11 and
     * A9, A10 and A6, A7 and A3, A4 and A2, then A1 alone. Value 3 lights A9 and A11 together.
     */
    public void triggerPadA12(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int randomPads = random.nextInt(8);
            int randomColor = random.nextInt(glowDrawables.length);
            int[] clicks = padClickDrawablesA;
            int glow = glowDrawables[randomColor];
            if (randomPads == 0) {
                flashNinePads(padA11, clicks[10], padA10, clicks[9], padA7, clicks[6], padA4, clicks[3], padA1, clicks[0],
                        padA2, clicks[1], padA3, clicks[2], padA6, clicks[5], padA9, clicks[8], glow);
            } else if (randomPads == 1) {
                flashTwelvePadsAlt(padA1, clicks[0], padA2, clicks[1], padA3, clicks[2], padA4, clicks[3], padA5, clicks[4], padA6, clicks[5],
                        padA7, clicks[6], padA8, clicks[7], padA9, clicks[8], padA10, clicks[9], padA11, clicks[10], padA12, clicks[11], glow);
            } else if (randomPads == 2) {
                flashTwelvePads(padA1, clicks[0], padA4, clicks[3], padA7, clicks[6], padA10, clicks[9], padA2, clicks[1], padA5, clicks[4],
                        padA8, clicks[7], padA11, clicks[10], padA3, clicks[2], padA6, clicks[5], padA9, clicks[8], padA12, clicks[11], glow);
            } else if (randomPads == 3) {
                flashTwoPads(padA9, clicks[8], padA11, clicks[10], glow);
            } else if (randomPads == 4) {
                flashNinePadsAlt(padA11, clicks[10], padA9, clicks[8], padA10, clicks[9], padA6, clicks[5], padA7, clicks[6],
                        padA3, clicks[2], padA4, clicks[3], padA2, clicks[1], padA1, clicks[0], glow);
            } else if (randomPads == 5) {
                flashThreePads(padA9, clicks[8], padA5, clicks[4], padA11, clicks[10], glow);
            } else if (randomPads == 6) {
                flashTwoPads(padA9, clicks[8], padA6, clicks[5], glow);
            } else if (randomPads == 7) {
                flashThreePads(padA9, clicks[8], padA11, clicks[10], padA8, clicks[7], glow);
            }
        }
    }

    /**
     * ACTION_DOWN shows the overlay and, once soundsLoaded is true, plays the sample once at the
     * given rate; ACTION_UP hides the overlay. Other actions, ACTION_MOVE and ACTION_CANCEL among
     * them, leave the overlay as it is.
     */
    public void playPad(MotionEvent motionEvent, int sample, int leftVol, int rightVol, int priority, int loop, float rate) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            overlayLayout.setVisibility(View.VISIBLE);
            if (soundsLoaded) {
                soundPool.play(sample, leftVol, rightVol, priority, loop, rate);
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            overlayLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Same eight choices as triggerPadA1, applied to the B pads with padClickDrawablesB as the
     * restore backgrounds. Value 5 lights B4, B2 and B5 together for 100 ms; value 6 lights B4 and
     * B7.
     */
    public void triggerPadB1(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int randomPads = random.nextInt(8);
            int randomColor = random.nextInt(glowDrawables.length);
            int[] clicks = padClickDrawablesB;
            int glow = glowDrawables[randomColor];
            if (randomPads == 0) {
                flashNinePads(padB2, clicks[1], padB3, clicks[2], padB6, clicks[5], padB9, clicks[8], padB12, clicks[11],
                        padB11, clicks[10], padB10, clicks[9], padB7, clicks[6], padB4, clicks[3], glow);
            } else if (randomPads == 1) {
                flashTwelvePadsAlt(padB1, clicks[0], padB2, clicks[1], padB3, clicks[2], padB4, clicks[3], padB5, clicks[4], padB6, clicks[5],
                        padB7, clicks[6], padB8, clicks[7], padB9, clicks[8], padB10, clicks[9], padB11, clicks[10], padB12, clicks[11], glow);
            } else if (randomPads == 2) {
                flashTwelvePads(padB1, clicks[0], padB4, clicks[3], padB7, clicks[6], padB10, clicks[9], padB2, clicks[1], padB5, clicks[4],
                        padB8, clicks[7], padB11, clicks[10], padB3, clicks[2], padB6, clicks[5], padB9, clicks[8], padB12, clicks[11], glow);
            } else if (randomPads == 3) {
                flashTwoPads(padB2, clicks[1], padB4, clicks[3], glow);
            } else if (randomPads == 4) {
                flashNinePadsAlt(padB2, clicks[1], padB4, clicks[3], padB3, clicks[2], padB7, clicks[6], padB6, clicks[5],
                        padB10, clicks[9], padB9, clicks[8], padB11, clicks[10], padB12, clicks[11], glow);
            } else if (randomPads == 5) {
                flashThreePads(padB4, clicks[3], padB2, clicks[1], padB5, clicks[4], glow);
            } else if (randomPads == 6) {
                flashTwoPads(padB4, clicks[3], padB7, clicks[6], glow);
            } else if (randomPads == 7) {
                flashThreePads(padB2, clicks[1], padB4, clicks[3], padB5, clicks[4], glow);
            }
        }
    }

    /**
     * Mirrors triggerPadA2 on the B page. Value 6 lights B1 and B3, B4 and B6, B7 and B9, B10 and
     * B12 in turn every 100 ms, then B11 alone at 400 ms.
     */
    public void triggerPadB2(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int randomPads = random.nextInt(8);
            int randomColor = random.nextInt(glowDrawables.length);
            int[] clicks = padClickDrawablesB;
            int glow = glowDrawables[randomColor];
            if (randomPads == 0) {
                flashTwelvePads(padB1, clicks[0], padB4, clicks[3], padB7, clicks[6], padB10, clicks[9], padB2, clicks[1], padB5, clicks[4],
                        padB8, clicks[7], padB11, clicks[10], padB3, clicks[2], padB6, clicks[5], padB9, clicks[8], padB12, clicks[11], glow);
            } else if (randomPads == 1) {
                flashTwelvePadsAlt(padB1, clicks[0], padB2, clicks[1], padB3, clicks[2], padB4, clicks[3], padB5, clicks[4], padB6, clicks[5],
                        padB7, clicks[6], padB8, clicks[7], padB9, clicks[8], padB10, clicks[9], padB11, clicks[10], padB12, clicks[11], glow);
            } else if (randomPads == 2) {
                flashNinePads(padB2, clicks[1], padB5, clicks[4], padB6, clicks[5], padB9, clicks[8], padB8, clicks[7],
                        padB7, clicks[6], padB10, clicks[9], padB11, clicks[10], padB12, clicks[11], glow);
            } else if (randomPads == 3) {
                flashNinePads(padB3, clicks[2], padB6, clicks[5], padB9, clicks[8], padB12, clicks[11], padB11, clicks[10],
                        padB10, clicks[9], padB7, clicks[6], padB4, clicks[3], padB1, clicks[0], glow);
            } else if (randomPads == 4) {
                flashTwoPads(padB5, clicks[4], padB8, clicks[7], glow);
            } else if (randomPads == 5) {
                flashThreePads(padB1, clicks[0], padB3, clicks[2], padB5, clicks[4], glow);
            } else if (randomPads == 6) {
                flashNinePadsAlt(padB1, clicks[0], padB3, clicks[2], padB4, clicks[3], padB6, clicks[5], padB7, clicks[6],
                        padB9, clicks[8], padB10, clicks[9], padB12, clicks[11], padB11, clicks[10], glow);
            } else if (randomPads == 7) {
                flashThreePads(padB7, clicks[6], padB5, clicks[4], padB9, clicks[8], glow);
            }
        }
    }

    /**
     * Mirrors triggerPadA3 on the B page. Value 0 chains B6, B9, B12, B11, B10, B7, B4, B1, B2 one
     * at a time, the last restore coming at 1000 ms; value 3 lights B2 and B6 together.
     */
    public void triggerPadB3(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int randomPads = random.nextInt(8);
            int randomColor = random.nextInt(glowDrawables.length);
            int[] clicks = padClickDrawablesB;
            int glow = glowDrawables[randomColor];
            if (randomPads == 0) {
                flashNinePads(padB6, clicks[5], padB9, clicks[8], padB12, clicks[11], padB11, clicks[10], padB10, clicks[9],
                        padB7, clicks[6], padB4, clicks[3], padB1, clicks[0], padB2, clicks[1], glow);
            } else if (randomPads == 1) {
                flashTwelvePadsAlt(padB1, clicks[0], padB2, clicks[1], padB3, clicks[2], padB4, clicks[3], padB5, clicks[4], padB6, clicks[5],
                        padB7, clicks[6], padB8, clicks[7], padB9, clicks[8], padB10, clicks[9], padB11, clicks[10], padB12, clicks[11], glow);
            } else if (randomPads == 2) {
                flashTwelvePads(padB1, clicks[0], padB4, clicks[3], padB7, clicks[6], padB10, clicks[9], padB2, clicks[1], padB5, clicks[4],
                        padB8, clicks[7], padB11, clicks[10], padB3, clicks[2], padB6, clicks[5], padB9, clicks[8], padB12, clicks[11], glow);
            } else if (randomPads == 3) {
                flashTwoPads(padB2, clicks[1], padB6, clicks[5], glow);
            } else if (randomPads == 4) {
                flashNinePadsAlt(padB2, clicks[1], padB6, clicks[5], padB1, clicks[0], padB9, clicks[8], padB4, clicks[3],
                        padB12, clicks[11], padB7, clicks[6], padB11, clicks[10], padB10, clicks[9], glow);
            } else if (randomPads == 5) {
                flashThreePads(padB6, clicks[5], padB2, clicks[1], padB5, clicks[4], glow);
            } else if (randomPads == 6) {
                flashTwoPads(padB6, clicks[5], padB9, clicks[8], glow);
            } else if (randomPads == 7) {
                flashThreePads(padB2, clicks[1], padB6, clicks[5], padB5, clicks[4], glow);
            }
        }
    }

    /**
     * Mirrors triggerPadA4 on the B page. Value 6 chains B4, B5, B6, B9, B8, B7, B10, B11, B12;
     * value 4 lights B1, B5 and B7 together for 100 ms.
     */
    public void triggerPadB4(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int randomPads = random.nextInt(8);
            int randomColor = random.nextInt(glowDrawables.length);
            int[] clicks = padClickDrawablesB;
            int glow = glowDrawables[randomColor];
            if (randomPads == 0) {
                flashTwelvePads(padB1, clicks[0], padB4, clicks[3], padB7, clicks[6], padB10, clicks[9], padB2, clicks[1], padB5, clicks[4],
                        padB8, clicks[7], padB11, clicks[10], padB3, clicks[2], padB6, clicks[5], padB9, clicks[8], padB12, clicks[11], glow);
            } else if (randomPads == 1) {
                flashTwelvePadsAlt(padB1, clicks[0], padB2, clicks[1], padB3, clicks[2], padB4, clicks[3], padB5, clicks[4], padB6, clicks[5],
                        padB7, clicks[6], padB8, clicks[7], padB9, clicks[8], padB10, clicks[9], padB11, clicks[10], padB12, clicks[11], glow);
            } else if (randomPads == 2) {
                flashNinePads(padB1, clicks[0], padB2, clicks[1], padB3, clicks[2], padB6, clicks[5], padB9, clicks[8],
                        padB12, clicks[11], padB11, clicks[10], padB10, clicks[9], padB7, clicks[6], glow);
            } else if (randomPads == 3) {
                flashNinePads(padB4, clicks[3], padB5, clicks[4], padB2, clicks[1], padB3, clicks[2], padB6, clicks[5],
                        padB9, clicks[8], padB12, clicks[11], padB11, clicks[10], padB10, clicks[9], glow);
            } else if (randomPads == 4) {
                flashThreePads(padB1, clicks[0], padB5, clicks[4], padB7, clicks[6], glow);
            } else if (randomPads == 5) {
                flashThreePads(padB5, clicks[4], padB3, clicks[2], padB9, clicks[8], glow);
            } else if (randomPads == 6) {
                flashNinePads(padB4, clicks[3], padB5, clicks[4], padB6, clicks[5], padB9, clicks[8], padB8, clicks[7],
                        padB7, clicks[6], padB10, clicks[9], padB11, clicks[10], padB12, clicks[11], glow);
            } else if (randomPads == 7) {
                flashTwoPads(padB5, clicks[4], padB6, clicks[5], glow);
            }
        }
    }

    /**
     * Mirrors triggerPadA5 on the B page. Value 5 lights B2, B6, B4 and B8 together for 100 ms;
     * value 3 lights B8 and B11.
     */
    public void triggerPadB5(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int randomPads = random.nextInt(8);
            int randomColor = random.nextInt(glowDrawables.length);
            int[] clicks = padClickDrawablesB;
            int glow = glowDrawables[randomColor];
            if (randomPads == 0) {
                flashEightPads(padB2, clicks[1], padB4, clicks[3], padB6, clicks[5], padB8, clicks[7],
                        padB1, clicks[0], padB3, clicks[2], padB7, clicks[6], padB9, clicks[8], glow);
            } else if (randomPads == 1) {
                flashTwelvePads(padB1, clicks[0], padB4, clicks[3], padB7, clicks[6], padB10, clicks[9], padB2, clicks[1], padB5, clicks[4],
                        padB8, clicks[7], padB11, clicks[10], padB3, clicks[2], padB6, clicks[5], padB9, clicks[8], padB12, clicks[11], glow);
            } else if (randomPads == 2) {
                flashTwelvePadsAlt(padB1, clicks[0], padB2, clicks[1], padB3, clicks[2], padB4, clicks[3], padB5, clicks[4], padB6, clicks[5],
                        padB7, clicks[6], padB8, clicks[7], padB9, clicks[8], padB10, clicks[9], padB11, clicks[10], padB12, clicks[11], glow);
            } else if (randomPads == 3) {
                flashTwoPads(padB8, clicks[7], padB11, clicks[10], glow);
            } else if (randomPads == 4) {
                flashNinePads(padB5, clicks[4], padB2, clicks[1], padB3, clicks[2], padB6, clicks[5], padB9, clicks[8],
                        padB8, clicks[7], padB7, clicks[6], padB4, clicks[3], padB1, clicks[0], glow);
            } else if (randomPads == 5) {
                flashFourPads(padB2, clicks[1], padB6, clicks[5], padB4, clicks[3], padB8, clicks[7], glow);
            } else if (randomPads == 6) {
                flashEightPads(padB1, clicks[0], padB3, clicks[2], padB7, clicks[6], padB9, clicks[8],
                        padB2, clicks[1], padB4, clicks[3], padB6, clicks[5], padB8, clicks[7], glow);
            } else if (randomPads == 7) {
                flashSevenPads(padB6, clicks[5], padB3, clicks[2], padB9, clicks[8], padB2, clicks[1],
                        padB8, clicks[7], padB1, clicks[0], padB7, clicks[6], glow);
            }
        }
    }

    /**
     * Mirrors triggerPadA6 on the B page. Value 2 chains B9, B12, B11, B10, B7, B4, B1, B2, B3 one
     * at a time; value 5 lights B5, B3 and B9 together.
     */
    public void triggerPadB6(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int randomPads = random.nextInt(8);
            int randomColor = random.nextInt(glowDrawables.length);
            int[] clicks = padClickDrawablesB;
            int glow = glowDrawables[randomColor];
            if (randomPads == 0) {
                flashTwelvePads(padB1, clicks[0], padB4, clicks[3], padB7, clicks[6], padB10, clicks[9], padB2, clicks[1], padB5, clicks[4],
                        padB8, clicks[7], padB11, clicks[10], padB3, clicks[2], padB6, clicks[5], padB9, clicks[8], padB12, clicks[11], glow);
            } else if (randomPads == 1) {
                flashTwelvePadsAlt(padB1, clicks[0], padB2, clicks[1], padB3, clicks[2], padB4, clicks[3], padB5, clicks[4], padB6, clicks[5],
                        padB7, clicks[6], padB8, clicks[7], padB9, clicks[8], padB10, clicks[9], padB11, clicks[10], padB12, clicks[11], glow);
            } else if (randomPads == 2) {
                flashNinePads(padB9, clicks[8], padB12, clicks[11], padB11, clicks[10], padB10, clicks[9], padB7, clicks[6],
                        padB4, clicks[3], padB1, clicks[0], padB2, clicks[1], padB3, clicks[2], glow);
            } else if (randomPads == 3) {
                flashNinePads(padB6, clicks[5], padB5, clicks[4], padB2, clicks[1], padB1, clicks[0], padB4, clicks[3],
                        padB7, clicks[6], padB10, clicks[9], padB11, clicks[10], padB12, clicks[11], glow);
            } else if (randomPads == 4) {
                flashThreePads(padB1, clicks[0], padB5, clicks[4], padB7, clicks[6], glow);
            } else if (randomPads == 5) {
                flashThreePads(padB5, clicks[4], padB3, clicks[2], padB9, clicks[8], glow);
            } else if (randomPads == 6) {
                flashNinePads(padB6, clicks[5], padB5, clicks[4], padB4, clicks[3], padB7, clicks[6], padB8, clicks[7],
                        padB9, clicks[8], padB12, clicks[11], padB11, clicks[10], padB10, clicks[9], glow);
            } else if (randomPads == 7) {
                flashTwoPads(padB5, clicks[4], padB4, clicks[3], glow);
            }
        }
    }

    /**
     * Mirrors triggerPadA7 on the B page. Value 4 chains B7, B8, B9, B6, B5, B4, B1, B2, B3 over
     * 1000 ms; value 6 lights B4 and B1 together.
     */
    public void triggerPadB7(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int randomPads = random.nextInt(8);
            int randomColor = random.nextInt(glowDrawables.length);
            int[] clicks = padClickDrawablesB;
            int glow = glowDrawables[randomColor];
            if (randomPads == 0) {
                flashTwelvePads(padB1, clicks[0], padB4, clicks[3], padB7, clicks[6], padB10, clicks[9], padB2, clicks[1], padB5, clicks[4],
                        padB8, clicks[7], padB11, clicks[10], padB3, clicks[2], padB6, clicks[5], padB9, clicks[8], padB12, clicks[11], glow);
            } else if (randomPads == 1) {
                flashTwelvePadsAlt(padB1, clicks[0], padB2, clicks[1], padB3, clicks[2], padB4, clicks[3], padB5, clicks[4], padB6, clicks[5],
                        padB7, clicks[6], padB8, clicks[7], padB9, clicks[8], padB10, clicks[9], padB11, clicks[10], padB12, clicks[11], glow);
            } else if (randomPads == 2) {
                flashThreePads(padB6, clicks[5], padB8, clicks[7], padB12, clicks[11], glow);
            } else if (randomPads == 3) {
                flashThreePads(padB4, clicks[3], padB8, clicks[7], padB10, clicks[9], glow);
            } else if (randomPads == 4) {
                flashNinePads(padB7, clicks[6], padB8, clicks[7], padB9, clicks[8], padB6, clicks[5], padB5, clicks[4],
                        padB4, clicks[3], padB1, clicks[0], padB2, clicks[1], padB3, clicks[2], glow);
            } else if (randomPads == 5) {
                flashNinePads(padB4, clicks[3], padB1, clicks[0], padB2, clicks[1], padB3, clicks[2], padB6, clicks[5],
                        padB9, clicks[8], padB12, clicks[11], padB11, clicks[10], padB10, clicks[9], glow);
            } else if (randomPads == 6) {
                flashTwoPads(padB4, clicks[3], padB1, clicks[0], glow);
            } else if (randomPads == 7) {
                flashNinePads(padB7, clicks[6], padB10, clicks[9], padB11, clicks[10], padB8, clicks[7], padB5, clicks[4],
                        padB4, clicks[3], padB7, clicks[6], padB8, clicks[7], padB9, clicks[8], glow);
            }
        }
    }

    /**
     * Mirrors triggerPadA8 on the B page. Value 6 lights B4, B6, B10 and B12 first and B5, B7, B9
     * and B11 at 100 ms, all restored by 200 ms; value 3 lights B5 and B2.
     */
    public void triggerPadB8(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int randomPads = random.nextInt(8);
            int randomColor = random.nextInt(glowDrawables.length);
            int[] clicks = padClickDrawablesB;
            int glow = glowDrawables[randomColor];
            if (randomPads == 0) {
                flashEightPads(padB5, clicks[4], padB7, clicks[6], padB9, clicks[8], padB11, clicks[10],
                        padB4, clicks[3], padB6, clicks[5], padB10, clicks[9], padB12, clicks[11], glow);
            } else if (randomPads == 1) {
                flashTwelvePads(padB1, clicks[0], padB4, clicks[3], padB7, clicks[6], padB10, clicks[9], padB2, clicks[1], padB5, clicks[4],
                        padB8, clicks[7], padB11, clicks[10], padB3, clicks[2], padB6, clicks[5], padB9, clicks[8], padB12, clicks[11], glow);
            } else if (randomPads == 2) {
                flashTwelvePadsAlt(padB1, clicks[0], padB2, clicks[1], padB3, clicks[2], padB4, clicks[3], padB5, clicks[4], padB6, clicks[5],
                        padB7, clicks[6], padB8, clicks[7], padB9, clicks[8], padB10, clicks[9], padB11, clicks[10], padB12, clicks[11], glow);
            } else if (randomPads == 3) {
                flashTwoPads(padB5, clicks[4], padB2, clicks[1], glow);
            } else if (randomPads == 4) {
                flashNinePads(padB8, clicks[7], padB5, clicks[4], padB6, clicks[5], padB9, clicks[8], padB12, clicks[11],
                        padB11, clicks[10], padB10, clicks[9], padB7, clicks[6], padB4, clicks[3], glow);
            } else if (randomPads == 5) {
                flashFourPads(padB5, clicks[4], padB9, clicks[8], padB7, clicks[6], padB11, clicks[10], glow);
            } else if (randomPads == 6) {
                flashEightPads(padB4, clicks[3], padB6, clicks[5], padB10, clicks[9], padB12, clicks[11],
                        padB5, clicks[4], padB7, clicks[6], padB9, clicks[8], padB11, clicks[10], glow);
            } else if (randomPads == 7) {
                flashSevenPads(padB9, clicks[8], padB6, clicks[5], padB12, clicks[11], padB5, clicks[4],
                        padB11, clicks[10], padB4, clicks[3], padB10, clicks[9], glow);
            }
        }
    }

    /**
     * Mirrors triggerPadA9 on the B page. Value 4 chains B9, B8, B7, B4, B5, B6, B3, B2, B1 one at
     * a time; value 6 lights B6 and B3 together.
     */
    public void triggerPadB9(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int randomPads = random.nextInt(8);
            int randomColor = random.nextInt(glowDrawables.length);
            int[] clicks = padClickDrawablesB;
            int glow = glowDrawables[randomColor];
            if (randomPads == 0) {
                flashTwelvePads(padB1, clicks[0], padB4, clicks[3], padB7, clicks[6], padB10, clicks[9], padB2, clicks[1], padB5, clicks[4],
                        padB8, clicks[7], padB11, clicks[10], padB3, clicks[2], padB6, clicks[5], padB9, clicks[8], padB12, clicks[11], glow);
            } else if (randomPads == 1) {
                flashTwelvePadsAlt(padB1, clicks[0], padB2, clicks[1], padB3, clicks[2], padB4, clicks[3], padB5, clicks[4], padB6, clicks[5],
                        padB7, clicks[6], padB8, clicks[7], padB9, clicks[8], padB10, clicks[9], padB11, clicks[10], padB12, clicks[11], glow);
            } else if (randomPads == 2) {
                flashThreePads(padB6, clicks[5], padB8, clicks[7], padB12, clicks[11], glow);
            } else if (randomPads == 3) {
                flashThreePads(padB4, clicks[3], padB8, clicks[7], padB10, clicks[9], glow);
            } else if (randomPads == 4) {
                flashNinePads(padB9, clicks[8], padB8, clicks[7], padB7, clicks[6], padB4, clicks[3], padB5, clicks[4],
                        padB6, clicks[5], padB3, clicks[2], padB2, clicks[1], padB1, clicks[0], glow);
            } else if (randomPads == 5) {
                flashNinePads(padB12, clicks[11], padB11, clicks[10], padB10, clicks[9], padB7, clicks[6], padB4, clicks[3],
                        padB1, clicks[0], padB2, clicks[1], padB3, clicks[2], padB6, clicks[5], glow);
            } else if (randomPads == 6) {
                flashTwoPads(padB6, clicks[5], padB3, clicks[2], glow);
            } else if (randomPads == 7) {
                flashNinePads(padB9, clicks[8], padB6, clicks[5], padB5, clicks[4], padB8, clicks[7], padB11, clicks[10],
                        padB12, clicks[11], padB9, clicks[8], padB8, clicks[7], padB7, clicks[6], glow);
            }
        }
    }

    /**
     * Mirrors triggerPadA10 on the B page. Value 5 lights B7, B5 and B11 together for 100 ms;
     * value 3 lights B7 and B11.
     */
    public void triggerPadB10(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int randomPads = random.nextInt(8);
            int randomColor = random.nextInt(glowDrawables.length);
            int[] clicks = padClickDrawablesB;
            int glow = glowDrawables[randomColor];
            if (randomPads == 0) {
                flashNinePads(padB7, clicks[6], padB4, clicks[3], padB1, clicks[0], padB2, clicks[1], padB3, clicks[2],
                        padB6, clicks[5], padB9, clicks[8], padB12, clicks[11], padB11, clicks[10], glow);
            } else if (randomPads == 1) {
                flashTwelvePadsAlt(padB1, clicks[0], padB2, clicks[1], padB3, clicks[2], padB4, clicks[3], padB5, clicks[4], padB6, clicks[5],
                        padB7, clicks[6], padB8, clicks[7], padB9, clicks[8], padB10, clicks[9], padB11, clicks[10], padB12, clicks[11], glow);
            } else if (randomPads == 2) {
                flashTwelvePads(padB1, clicks[0], padB4, clicks[3], padB7, clicks[6], padB10, clicks[9], padB2, clicks[1], padB5, clicks[4],
                        padB8, clicks[7], padB11, clicks[10], padB3, clicks[2], padB6, clicks[5], padB9, clicks[8], padB12, clicks[11], glow);
            } else if (randomPads == 3) {
                flashTwoPads(padB7, clicks[6], padB11, clicks[10], glow);
            } else if (randomPads == 4) {
                flashNinePadsAlt(padB7, clicks[6], padB11, clicks[10], padB4, clicks[3], padB12, clicks[11], padB1, clicks[0],
                        padB9, clicks[8], padB2, clicks[1], padB6, clicks[5], padB3, clicks[2], glow);
            } else if (randomPads == 5) {
                flashThreePads(padB7, clicks[6], padB5, clicks[4], padB11, clicks[10], glow);
            } else if (randomPads == 6) {
                flashTwoPads(padB7, clicks[6], padB4, clicks[3], glow);
            } else if (randomPads == 7) {
                flashThreePads(padB7, clicks[6], padB8, clicks[7], padB11, clicks[10], glow);
            }
        }
    }

    /**
     * Mirrors triggerPadA11 on the B page. Value 3 chains B10, B7, B4, B1, B2, B3, B6, B9, B12 one
     * at a time; value 7 lights B4, B8 and B6 together.
     */
    public void triggerPadB11(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int randomPads = random.nextInt(8);
            int randomColor = random.nextInt(glowDrawables.length);
            int[] clicks = padClickDrawablesB;
            int glow = glowDrawables[randomColor];
            if (randomPads == 0) {
                flashTwelvePads(padB1, clicks[0], padB4, clicks[3], padB7, clicks[6], padB10, clicks[9], padB2, clicks[1], padB5, clicks[4],
                        padB8, clicks[7], padB11, clicks[10], padB3, clicks[2], padB6, clicks[5], padB9, clicks[8], padB12, clicks[11], glow);
            } else if (randomPads == 1) {
                flashTwelvePadsAlt(padB1, clicks[0], padB2, clicks[1], padB3, clicks[2], padB4, clicks[3], padB5, clicks[4], padB6, clicks[5],
                        padB7, clicks[6], padB8, clicks[7], padB9, clicks[8], padB10, clicks[9], padB11, clicks[10], padB12, clicks[11], glow);
            } else if (randomPads == 2) {
                flashNinePads(padB11, clicks[10], padB8, clicks[7], padB7, clicks[6], padB4, clicks[3], padB5, clicks[4],
                        padB6, clicks[5], padB3, clicks[2], padB2, clicks[1], padB1, clicks[0], glow);
            } else if (randomPads == 3) {
                flashNinePads(padB10, clicks[9], padB7, clicks[6], padB4, clicks[3], padB1, clicks[0], padB2, clicks[1],
                        padB3, clicks[2], padB6, clicks[5], padB9, clicks[8], padB12, clicks[11], glow);
            } else if (randomPads == 4) {
                flashTwoPads(padB5, clicks[4], padB8, clicks[7], glow);
            } else if (randomPads == 5) {
                flashThreePads(padB10, clicks[9], padB8, clicks[7], padB12, clicks[11], glow);
            } else if (randomPads == 6) {
                flashNinePadsAlt(padB10, clicks[9], padB12, clicks[11], padB7, clicks[6], padB9, clicks[8], padB4, clicks[3],
                        padB6, clicks[5], padB1, clicks[0], padB3, clicks[2], padB2, clicks[1], glow);
            } else if (randomPads == 7) {
                flashThreePads(padB4, clicks[3], padB8, clicks[7], padB6, clicks[5], glow);
            }
        }
    }

    /**
     * Mirrors triggerPadA12 on the B page. Value 5 lights B9, B5 and B11 together for 100 ms;
     * value 6 lights B9 and B6.
     */
    public void triggerPadB12(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int randomPads = random.nextInt(8);
            int randomColor = random.nextInt(glowDrawables.length);
            int[] clicks = padClickDrawablesB;
            int glow = glowDrawables[randomColor];
            if (randomPads == 0) {
                flashNinePads(padB11, clicks[10], padB10, clicks[9], padB7, clicks[6], padB4, clicks[3], padB1, clicks[0],
                        padB2, clicks[1], padB3, clicks[2], padB6, clicks[5], padB9, clicks[8], glow);
            } else if (randomPads == 1) {
                flashTwelvePadsAlt(padB1, clicks[0], padB2, clicks[1], padB3, clicks[2], padB4, clicks[3], padB5, clicks[4], padB6, clicks[5],
                        padB7, clicks[6], padB8, clicks[7], padB9, clicks[8], padB10, clicks[9], padB11, clicks[10], padB12, clicks[11], glow);
            } else if (randomPads == 2) {
                flashTwelvePads(padB1, clicks[0], padB4, clicks[3], padB7, clicks[6], padB10, clicks[9], padB2, clicks[1], padB5, clicks[4],
                        padB8, clicks[7], padB11, clicks[10], padB3, clicks[2], padB6, clicks[5], padB9, clicks[8], padB12, clicks[11], glow);
            } else if (randomPads == 3) {
                flashTwoPads(padB9, clicks[8], padB11, clicks[10], glow);
            } else if (randomPads == 4) {
                flashNinePadsAlt(padB11, clicks[10], padB9, clicks[8], padB10, clicks[9], padB6, clicks[5], padB7, clicks[6],
                        padB3, clicks[2], padB4, clicks[3], padB2, clicks[1], padB1, clicks[0], glow);
            } else if (randomPads == 5) {
                flashThreePads(padB9, clicks[8], padB5, clicks[4], padB11, clicks[10], glow);
            } else if (randomPads == 6) {
                flashTwoPads(padB9, clicks[8], padB6, clicks[5], glow);
            } else if (randomPads == 7) {
                flashThreePads(padB9, clicks[8], padB11, clicks[10], padB8, clicks[7], glow);
            }
        }
    }

    /**
     * Drags the gift card with the finger; ACTION_UP and other actions change nothing.
     */
    public void moveGiftcard(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Example: card at x = 100 and finger at rawX = 150 give an offset of -50.
                dragOffsetX = giftcardLayout.getX() - motionEvent.getRawX();
                dragOffsetY = giftcardLayout.getY() - motionEvent.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Duration 0 moves the card at once on every move event. Continuing the example
                // with the finger at rawX = 250 and a card width of 80: x = 250 - 50 - 40 = 160,
                // so the card sits half its size left of where plain dragging would put it; the
                // same holds for y.
                giftcardLayout.animate()
                        .x(motionEvent.getRawX() + dragOffsetX - (giftcardLayout.getWidth() / 2))
                        .y(motionEvent.getRawY() + dragOffsetY - (giftcardLayout.getHeight() / 2))
                        .setDuration(0)
                        .start();
                break;
            default:
                break;
        }
    }

}
