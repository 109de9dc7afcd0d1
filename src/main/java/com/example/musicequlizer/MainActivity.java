/*
 * Runs a music volume and equalizer screen on the music stream, with two layouts swapped inside
 * one activity. The main layout drives stream volume and mute, shows a GIF animation while music
 * plays, and opens the player, settings or store. The equalizer layout attaches an equalizer, bass
 * boost and virtualizer to the global output mix, driven by five vertical bars, a preset spinner
 * and two dials. onResume rebuilds the main screen by calling onCreate with a flag bundle unless
 * an ad was just received, so volume and playback state are read again. The effects are released
 * before each reopening and when the activity is destroyed.
 */
package com.example.musicequlizer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.ObroVik.R;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import pl.droidsonroids.gif.GifImageView;

public class MainActivity extends Activity {


    /**
     * Index into Gifs for the animation shown; each tap on the speaker image moves it one step and
     * wraps to 0.
     */
    int currentgif=0;
    /**
     * Mirrors the mute button's "X" label; onCreate sets it from the real stream volume and the
     * mute case of btns toggles it.
     */
    boolean ismute=false;
    /**
     * Seven entries, indices 0 to 6; the wrap at 6 in the speaker listener depends on this length,
     * so adding or removing a GIF means changing that check.
     */
    private final static int[] Gifs={
            R.drawable.g_1,R.drawable.g_2,R.drawable.g_3,R.drawable.g_4,R.drawable.g_5,R.drawable.g_7,R.drawable.g_8
    };
    CircularSeekBar volumeseekbar;
    AudioManager audioManager;
    GifImageView gifImageView;
    ImageView speaker_tray,image_play;
    Button equlizer,setting,rateus,mute,back,power,exit;
    View.OnClickListener btns;
    Spinner spinner;
    TextView volumetext;
    /**
     * Last level chosen on the volume dial; muting sets the stream to 0 but leaves this value, so
     * unmuting can restore it.
     */
    int currentvolume;
    VerticalSeekBar seek1,seek2,seek3,seek4,seek5;
    CircularSeekBar bassboost,trable;
    /**
     * The three effects are created in setupequlizerlayout and freed in releaseeffects; bass and
     * virtualizer stay null when the device rejects them, and their dials test for that.
     */
    Equalizer mixer;
    BassBoost bass;
    Vibrator mvibrator;
    Virtualizer virtualizer;
    boolean abletovib;
    int num_slider=0;
    private StartAppAd startAppAd;
    SeekBar.OnSeekBarChangeListener seeklistener;

    /**
     * Decides whether onResume rebuilds the main screen; it starts true, the ad listener clears it
     * and the play image sets it again.
     */
    boolean refreshonresume=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The rebuild from onResume does not ask again: the answer to a request resumes the
        // activity, so asking there would repeat the request without end.
        if(savedInstanceState==null || !savedInstanceState.getBoolean("fromresume"))
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.ACCESS_COARSE_LOCATION},1);

        // Only the first onCreate of this instance starts the ad library; the rebuilds from
        // onResume and the back button reuse the existing object.
        if(startAppAd==null)
        {
            StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", false);

            startAppAd = new StartAppAd(this);

            startAppAd.loadAd(new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    // Showing the ad pauses this activity; clearing the flag keeps the resume that
                    // follows from rebuilding the screen.
                    refreshonresume=false;
                    startAppAd.showAd();

                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {

                }
            });


        }
        try{
            // When the bundle is null this lookup throws and the catch skips the block, so the ad
            // is shown here only for a bundle that lacks the flag.
            if(!savedInstanceState.getBoolean("fromresume"))
            {
                startAppAd.showAd();
                startAppAd.loadAd();
            }
        }catch(Exception e){}




        setContentView(R.layout.activity_main);


            init();

        mute.setTextColor(Color.RED);

        // A stream already at 0 on launch is shown as muted.
        if(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)==0) {
            ismute=true;
            mute.setText("X");

        }
        else
        {
            ismute=false;
            mute.setText("");
        }
        currentvolume=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeseekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeseekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumetext.setText(""+audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        volumeseekbar.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CircularSeekBar circularSeekBar, int i, boolean b) {

                // Only the first statement depends on the change check: a moved level vibrates,
                // while the text, stream volume and stored level update on every move the user
                // makes.
                if(b)
                {
                    if(currentvolume!=i)
                        mvibrator.vibrate(50);
                        volumetext.setText(""+i);
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i,AudioManager.FLAG_PLAY_SOUND );
                        currentvolume = i;


                }
            }

            @Override
            public void onStartTrackingTouch(CircularSeekBar circularSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(CircularSeekBar circularSeekBar) {

            }
        });

        // Playing music shows the animation; otherwise the play image offers to open a music
        // player.
        if(audioManager.isMusicActive())
        {
            gifImageView.setVisibility(View.VISIBLE);
            image_play.setVisibility(View.GONE);

        }
        else
        {
            gifImageView.setVisibility(View.GONE);
            image_play.setVisibility(View.VISIBLE);

        }


        image_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    Intent intent=new Intent(MediaStore.INTENT_ACTION_MUSIC_PLAYER);
                    startActivity(intent);
                    // Returning from the player should rebuild the screen, so playback state and
                    // volume are read again in onCreate.
                    refreshonresume=true;
                }catch(Exception e)
                {
                    Toast.makeText(MainActivity.this,"Direct Play is Not Supportable, please Play Music with you Music Player",Toast.LENGTH_LONG).show();
                }



            }
        });

        speaker_tray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Steps 0 to 5 increase by one and 6 wraps to 0, cycling all seven GIFs.
                if(currentgif==6)
                    currentgif=0;
                else
                    currentgif++;

                gifImageView.setImageResource(Gifs[currentgif]);

            }
        });

        // Routes clicks by view id; setupequlizerlayout registers it on the back and power buttons
        // of the equalizer layout.
        btns=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId())
                {
                    case R.id.btn_setting:
                        startActivity(new Intent(MainActivity.this,SettingsActivity.class));
                        startAppAd.showAd();
                        startAppAd.loadAd();

                        break;

                    case R.id.btn_exit:
                         finish();
                        break;
                    case R.id.btn_rateus:
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        }catch(Exception e)
                        {
                            Toast.makeText(MainActivity.this,"No app store found, please rate us in your store app",Toast.LENGTH_LONG).show();
                        }
                        break;
                    case R.id.btn_mute:
                        // Round trip: at level 7, muting writes 0 to the stream but keeps
                        // currentvolume at 7, so this branch restores 7 to the stream, dial and
                        // label.
                        if(ismute) {
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentvolume,AudioManager.FLAG_PLAY_SOUND );
                            ismute = false;
                            mute.setText("");
                            volumeseekbar.setProgress(currentvolume);
                            volumetext.setText("" + currentvolume);
                        }
                        else
                        {
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0,AudioManager.FLAG_PLAY_SOUND );
                            ismute = true;
                            mute.setText("X");
                            volumeseekbar.setProgress(0);
                            volumetext.setText("0");
                        }

                        break;
                    case R.id.btn_equlizer:

                        // The equalizer layout replaces the main one inside the same activity, so
                        // the main views are no longer on screen.
                        setContentView(R.layout.equlizer);
                        setupequlizerlayout();

                        Log.e("Click","CLICK");

                        break;
                    case R.id.btn_back:

                        // Rebuilds the main layout; a null bundle is not marked as a resume, so
                        // onCreate asks for permissions again.
                        onCreate(null);

                        break;
                    case R.id.btn_power:

                        finish();


                        break;

                }}
        };



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseeffects();

    }

    /**
     * The effects hold native handles, released with the activity and before an opening of the
     * equalizer makes new ones. Bass boost and virtualizer are cleared too, so their dials skip
     * them if making new ones fails.
     */
    private void releaseeffects()
    {
        if(mixer!=null) mixer.release();
        if(bass!=null) { bass.release(); bass=null; }
        if(virtualizer!=null) { virtualizer.release(); virtualizer=null; }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 matches the request in onCreate; only the first result, read storage, is checked.
        switch (requestCode) {
            case 1: {

                // If request is cancelled, the result arrays are empty.
                if (!(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(MainActivity.this,"Permission denied or already given to read your External storage",Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    private void init()
    {
        image_play=(ImageView) findViewById(R.id.image_play);
        gifImageView=(GifImageView) findViewById(R.id.visualization);
        // setLayerType exists from API 11, hence the guard.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            gifImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        volumeseekbar=(CircularSeekBar) findViewById(R.id.volumeseek);
        volumetext=(TextView)findViewById(R.id.textview_volume);
        audioManager=(AudioManager)getSystemService(AUDIO_SERVICE);

        speaker_tray=(ImageView)findViewById(R.id.speaker);
        exit=(Button) findViewById(R.id.btn_exit);
        equlizer=(Button)findViewById(R.id.btn_equlizer);
        setting=(Button) findViewById(R.id.btn_setting);
        rateus=(Button) findViewById(R.id.btn_rateus);
        mute=(Button) findViewById(R.id.btn_mute);

        exit.setOnClickListener(btns);
        equlizer.setOnClickListener(btns);
        setting.setOnClickListener(btns);
        rateus.setOnClickListener(btns);
        mute.setOnClickListener(btns);
        mvibrator= (Vibrator) this.getSystemService(VIBRATOR_SERVICE);


}

private void setupequlizerlayout()
{

    back=(Button)findViewById(R.id.btn_back);
    power=(Button)findViewById(R.id.btn_power);

    back.setOnClickListener(btns);
    power.setOnClickListener(btns);

     // Each opening of the equalizer layout makes new effects, so the old native handles are freed
     // first.
     releaseeffects();
     // Audio session 0 attaches the equalizer to the global output mix, so it shapes sound from
     // every player rather than one session.
     mixer = new Equalizer(0, 0);
    if(mixer!=null)
    mixer.setEnabled(true);
    num_slider=mixer.getNumberOfBands();

    short minvalue=  mixer.getBandLevelRange()[0];
    short maxvalue=mixer.getBandLevelRange()[1];

    seek1=(VerticalSeekBar)findViewById(R.id.vseek_1);
    seek2=(VerticalSeekBar)findViewById(R.id.vseek_2);
    seek3=(VerticalSeekBar)findViewById(R.id.vseek_3);
    seek4=(VerticalSeekBar)findViewById(R.id.vseek_4);
    seek5=(VerticalSeekBar)findViewById(R.id.vseek_5);
    bassboost=(CircularSeekBar) findViewById(R.id.bassseek);
    trable=(CircularSeekBar)findViewById(R.id.trableseek);
    spinner = (Spinner) findViewById(R.id.spinner1);

    if(startAppAd==null)
        startAppAd=new StartAppAd(this);

    // An ad is shown on every opening of the equalizer layout.
    startAppAd.showAd();
    startAppAd.loadAd();


    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            // Preset band positions for each spinner entry
            switch(i)
            {
                case 0:
                    handlespinner(15,13,17,17,15);

                    break;
                case 1:
                    handlespinner(19,14,11,13,18);
                    break;
                case 2:
                    handlespinner(22,25,12,21,29);
                    break;
                case 3:
                    handlespinner(25,12,18,19,18);
                    break;
                case 4:
                    handlespinner(11,18,16,12,14);
                    break;
                case 5:
                    handlespinner(18,17,11,25,22);
                    break;
                case 6:
                    handlespinner(28,22,19,21,17);
                    break;
                case 7:
                    handlespinner(18,17,22,26,27);
                    break;
                case 8:
                    handlespinner(15,23,19,21,25);
                    break;
                case 9:
                    handlespinner(14,22,23,22,27);
                    break;
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    });

    // One listener serves all five bars; the bar's id picks the band.
    seeklistener= new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            // Vibrates on every change, including those caused by a preset.
            mvibrator.vibrate(10);
            // Progress 15 is flat; each step is 100 millibels
            short realvalue= (short)((i - 15)* 100);
            Log.d("AMAN",""+realvalue);

            // Bars 1 to 5 map to bands 0 to 4; a band or level the effect rejects throws and is
            // only logged, leaving that band as it was.
            switch (seekBar.getId())
            {
                case R.id.vseek_1:
                   try{
                       mixer.setBandLevel((short) 0,realvalue);
                   }catch (Exception e){Log.d("AMAN","EXCEPTION "+e.toString()+"\n"+e.getMessage());}


                   break;

                case R.id.vseek_2:
                    try{
                        mixer.setBandLevel((short) 1,realvalue);
                    }catch (Exception e){Log.d("AMAN","EXCEPTION "+e.toString()+"\n"+e.getMessage());}
                    break;

                case R.id.vseek_3:
                    try{
                        mixer.setBandLevel((short) 2,realvalue);
                    }catch (Exception e){Log.d("AMAN","EXCEPTION "+e.toString()+"\n"+e.getMessage());}

                    break;
                case R.id.vseek_4:
                    try{
                        mixer.setBandLevel((short) 3,realvalue);
                    }catch (Exception e){Log.d("AMAN","EXCEPTION "+e.toString()+"\n"+e.getMessage());}
                    break;
                case R.id.vseek_5:
                    try{
                        mixer.setBandLevel((short) 4,realvalue);
                    }catch (Exception e){Log.d("AMAN","EXCEPTION "+e.toString()+"\n"+e.getMessage());}
                    break;


            }


        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    } ;



    seek1.setOnSeekBarChangeListener(seeklistener);
    seek2.setOnSeekBarChangeListener(seeklistener);
    seek3.setOnSeekBarChangeListener(seeklistener);
    seek4.setOnSeekBarChangeListener(seeklistener);
    seek5.setOnSeekBarChangeListener(seeklistener);

    try {
        // Making the effect and applying its current strength back both test for bass support; a device
        // without it throws here and shows the toast.
        bass=new BassBoost(0,0);
        bass.setEnabled(true);
        bass.setStrength(bass.getRoundedStrength());
    }catch(Exception e){Toast.makeText(this,"You Device Doesn't Support Bass Enhachements",Toast.LENGTH_LONG).show();}

    // BassBoost strength runs from 0 to 1000, so with this max the dial position is used as the
    // strength unchanged.
    bassboost.setMax(1000);
    try {
        // Same support check as for bass boost: a device without a virtualizer throws here, the
        // toast shows and the field stays null.
        virtualizer=new Virtualizer(0,0);
        virtualizer.setEnabled(true);
        virtualizer.setStrength(virtualizer.getRoundedStrength());
    }catch(Exception e){Toast.makeText(this,"Your Device Doesn't Support Virtualizer",Toast.LENGTH_LONG).show();}

    trable.setMax(1000);
    // Despite its field name, this dial sets the virtualizer strength, 0 to 1000.
    trable.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
        @Override
        public void onProgressChanged(CircularSeekBar circularSeekBar, int i, boolean b) {

            mvibrator.vibrate(10);
            if(virtualizer!=null)
                virtualizer.setStrength((short) i);


        }

        @Override
        public void onStartTrackingTouch(CircularSeekBar circularSeekBar) {

        }

        @Override
        public void onStopTrackingTouch(CircularSeekBar circularSeekBar) {

        }
    });

    bassboost.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
        @Override
        public void onProgressChanged(CircularSeekBar circularSeekBar, int i, boolean b) {
            mvibrator.vibrate(10);
            // Null when bass boost could not be created, so dial moves are then ignored.
            if(bass!=null)
                bass.setStrength((short) i);
        }

        @Override
        public void onStartTrackingTouch(CircularSeekBar circularSeekBar) {

        }

        @Override
        public void onStopTrackingTouch(CircularSeekBar circularSeekBar) {

        }
    });


}
    @Override
    protected void onResume() {
        super.onResume();

        // The ad library is told about the resume before anything is rebuilt.
        startAppAd.onResume();

        // The flag tells onCreate this is a rebuild, so it skips the permission request and the ad
        // shown at launch.
        Bundle resumestate=new Bundle();
        resumestate.putBoolean("fromresume",true);

        // The flag starts true, so the first resume after launch also rebuilds once; the rebuild
        // restores the main layout even if the equalizer was open.
        if(refreshonresume)
                onCreate(resumestate);



    }

    /**
     * SeekBar.setProgress notifies the listener even when the user did not move the bar, so each
     * call sets a band: for preset 1, 19 becomes (19 - 15) * 100 = 400 millibels on band 0.
     */
    private void handlespinner(int a,int b,int c,int d,int e)
    {
        seek1.setProgress(a);
        seek2.setProgress(b);
        seek3.setProgress(c);
        seek4.setProgress(d);
        seek5.setProgress(e);
    }

    @Override
    protected void onPause() {

        // The ad library is paused before the activity's own pause.
        startAppAd.onPause();

        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The ad library sees the back press before the default handling finishes the activity.
        startAppAd.onBackPressed();
        super.onBackPressed();

    }
}
