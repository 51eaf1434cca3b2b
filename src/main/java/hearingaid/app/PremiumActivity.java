/*
 * Turns the phone into a live hearing aid that plays the microphone through the speaker or
 * headset, and can record what it hears. initAudio builds an AudioRecord at the device's output
 * sample rate and an AudioTrack on the same audio session, then hangs a Visualizer, an Equalizer
 * and a LoudnessEnhancer on the track's session. requestListening then starts a background thread
 * that copies microphone buffers to the track. While isRecording is set, that thread also appends
 * each buffer to a .pcm file opened by createRecordFile. stopRecording closes that file and
 * rewrites it as a .wav through convertToWav. Listener objects built with this activity drive
 * fields such as boostGain, presetIndex and microphoneIndex, which initAudio and setBoost read.
 */
package hearingaid.app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.Visualizer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import app.ui.AutoRecordListener;
import app.ui.PremiumBoostToggleListener;
import app.ui.PremiumEqualizerToggleListener;
import app.ui.PremiumVisualizerListener;
import app.ui.PremiumPresetAdapter;
import app.ui.PremiumPresetSelectedListener;
import app.ui.PremiumLabelAdapter;
import app.ui.PremiumPresetSpinnerListener;
import app.ui.PremiumBandLevelListener;
import app.ui.PremiumPresetChangeListener;
import app.ui.RecordingTimer;
import app.ui.PremiumReviewRequestListener;
import app.ui.PremiumDropdownAdapter;
import app.ui.PremiumMicrophoneSpinnerListener;
import app.ui.PremiumVolumeSeekListener;
import app.ui.PremiumGainSeekListener;
import app.ui.PremiumTouchListener;
import app.ui.VerticalSeekBar;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.hearingenhancement.hearingenhancer.R;
import com.skyfishjy.library.RippleBackground;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PremiumActivity extends AppCompatActivity {

    public static final int DEFAULT_INDEX = 0;

    public AudioManager audioManager;
    public AudioRecord recorder;
    public AudioTrack audioTrack;
    public VisualizerView visualizerView;
    public Visualizer visualizer;
    public Equalizer equalizer;
    public LoudnessEnhancer loudnessEnhancer;
    public CountDownTimer recordingTimer;
    public Spinner presetSpinner;
    public ReviewManager reviewManager;
    /**
     * Sized to bufferSize by initAudio and reused by the listen thread for every read, track write
     * and file append.
     */
    public byte[] audioBuffer;
    public int bufferSize;
    public Thread listenThread;
    // true until the equalizer band views have been built
    public boolean equalizerBandsPending = true;
    /**
     * Follows the microphone spinner's order: 0 is the device mic, 1 the headset mic and 2 the
     * Bluetooth mic. initAudio reads it to pick a preferred input.
     */
    public int microphoneIndex = 0;
    /**
     * Target gain for the LoudnessEnhancer. The starting 9 matches the boost bar's first progress
     * in onCreate and is below setBoost's threshold of 10, so boost starts disabled.
     */
    public int boostGain = 9;
    public int presetIndex = 0;
    /**
     * 44100 is only a fallback until onCreate reads the device output rate. The same value sets
     * the recorder, the track and the rate fields of the WAV header.
     */
    public int sampleRate = 44100;
    public int audioSource = MediaRecorder.AudioSource.MIC;
    public int streamType = AudioManager.STREAM_MUSIC;
    public boolean listening = false;
    /**
     * The recording clock shown on the record button. stopRecording zeroes all three.
     */
    public int hours = 0;
    public int minutes = 0;
    public int seconds = 0;
    public boolean isRecording = false;
    /**
     * Shared between threads: the listen thread writes to it and the UI thread closes it. A null
     * value means no recording file is open.
     */
    public FileOutputStream tempRecordedOutputStream = null;
    public File tempRecordedFile = null;
    public String fileName = null;

    /**
     * Used to start an auto recording. Unlike the record button's handler it does not start
     * listening, since it is only called once listening is already under way. A missing permission
     * triggers a request and leaves isRecording false.
     */
    public final void startRecording() {
        if (!hasRecordPermission()) {
            this.isRecording = false;
            requestRecordPermission();
            return;
        }
        if (!hasStoragePermission()) {
            this.isRecording = false;
            requestStoragePermission();
            return;
        }
        // The folder under Downloads is created on first use. createRecordFile needs it to exist.
        if (!getRecordingDirectory().exists()) {
            getRecordingDirectory().mkdirs();
        }
        createRecordFile();
        // createRecordFile leaves the stream null when the file could not be opened, so nothing is
        // marked as recording.
        if (this.tempRecordedOutputStream == null) {
            this.isRecording = false;
            return;
        }
        this.isRecording = true;
        // The timer is set to run far longer than any real session, and it ticks each second. It
        // stays until stopRecording cancels it.
        this.recordingTimer = new RecordingTimer(this, 1000000000L, 1000L);
        ((Button) findViewById(R.id.button_record)).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.ic_stop), null, null, null);
        Toast.makeText(getApplicationContext(), "Recording audio...", Toast.LENGTH_LONG).show();
        this.recordingTimer.start();
    }

    /**
     * Request code 222. onRequestPermissionsResult only forwards to super, so after a grant the
     * user has to tap again to go on.
     */
    public final void requestRecordPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 222);
    }

    public final void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 228);
    }

    /**
     * Names the file REC_ followed by day_month_year_hourminutesecond of the current time, in the
     * recording folder, with a .pcm extension. The same base name is later reused for the .wav
     * file.
     */
    public final void createRecordFile() {
        Date time = Calendar.getInstance().getTime();
        this.fileName = "REC_" + new SimpleDateFormat("dd_MM_yyyy_HHmmss").format(time);
        this.tempRecordedFile = new File(getRecordingDirectory(), this.fileName + ".pcm");
        if (!this.tempRecordedFile.exists()) {
            try {
                this.tempRecordedFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // Opening a FileOutputStream truncates any file already there. Two recordings started
            // within the same second therefore share one file.
            this.tempRecordedOutputStream = new FileOutputStream(this.tempRecordedFile);
        } catch (FileNotFoundException e2) {
            this.tempRecordedOutputStream = null;
        }
    }

    /**
     * Ends a recording and resets the record button. When a .pcm stream is open it is closed, then
     * converted into a .wav beside it.
     */
    public final void stopRecording() {
        this.isRecording = false;
        // The timer is cancelled before the clock fields are zeroed, so no later tick can advance
        // them again.
        CountDownTimer timer = this.recordingTimer;
        if (timer != null) {
            timer.cancel();
            this.recordingTimer = null;
        }
        this.seconds = 0;
        this.hours = 0;
        this.minutes = 0;
        ((Button) findViewById(R.id.button_record)).setText("00:00:00");
        ((Button) findViewById(R.id.button_record)).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.ic_record), null, null, null);
        // A null stream means no file was opened, so there is nothing to convert and no toast is
        // shown.
        FileOutputStream outputStream = this.tempRecordedOutputStream;
        if (outputStream != null) {
            try {
                outputStream.flush();
                this.tempRecordedOutputStream.close();
            } catch (IOException e) {
                this.tempRecordedOutputStream = null;
            }
            // The .wav shares the .pcm's base name, so both lie side by side in the recording
            // folder.
            File wavFile = new File(getRecordingDirectory(), this.fileName + ".wav");
            boolean converted = false;
            try {
                convertToWav(this.tempRecordedFile, wavFile);
                converted = true;
            } catch (IOException e) {
                // the raw file is kept below, so a failed conversion loses no recording
            } finally {
                // The temporary .pcm file is removed only once conversion succeeded.
                if (converted && this.tempRecordedFile.exists()) {
                    this.tempRecordedFile.delete();
                }
            }
            // The toast reports the result of the conversion step only.
            Toast.makeText(getApplicationContext(), converted ? "Recording saved successfully." : "Recording could not be saved.", Toast.LENGTH_LONG).show();
        }
        // Cleared in every case, so the listen thread stops appending and the next recording opens
        // a fresh file.
        this.tempRecordedOutputStream = null;
    }

    public final boolean hasRecordPermission() {
        return ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only the write permission is checked, although requestStoragePermission asks for read as
     * well.
     */
    public final boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The folder is named after the app's name with its spaces removed. For example, a name such
     * as "My App" gives Downloads/MyApp. On releases before KitKat it sits at the root of external
     * storage instead.
     */
    public final File getRecordingDirectory() {
        File publicDownloadsDir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            publicDownloadsDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), getString(R.string.app_name).replace(" ", ""));
        } else {
            publicDownloadsDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name).replace(" ", ""));
        }
        return publicDownloadsDir;
    }

    /**
     * Each char goes out as its low byte alone, which is enough for the four-letter ASCII chunk
     * tags of the header.
     */
    public final void writeAscii(DataOutputStream dataOutputStream, String str) throws IOException {
        for (int i = 0; i < str.length(); i++) {
            dataOutputStream.write(str.charAt(i));
        }
    }

    /**
     * DataOutputStream.write(int) keeps only the low 8 bits, so this writes the low byte and then
     * the high one. For example, 0x1234 goes out as 0x34, 0x12.
     */
    public final void writeShortLittleEndian(DataOutputStream dataOutputStream, short s) throws IOException {
        dataOutputStream.write(s >> 0);
        dataOutputStream.write(s >> 8);
    }

    /**
     * Four bytes, least significant first. For example, 88200 (0x00015888) goes out as 0x88, 0x58,
     * 0x01, 0x00.
     */
    public final void writeIntLittleEndian(DataOutputStream dataOutputStream, int i) throws IOException {
        dataOutputStream.write(i >> 0);
        dataOutputStream.write(i >> 8);
        dataOutputStream.write(i >> 16);
        dataOutputStream.write(i >> 24);
    }

    /**
     * Writes a 44-byte RIFF/WAVE header for mono 16-bit PCM at sampleRate, then the raw .pcm bytes
     * unchanged. Streams are closed on both the normal and the failure path, and any error reaches
     * the caller.
     */
    public final void convertToWav(File file, File wavFile) throws IOException {
        // The byte count of the raw data. The cast to int limits it to files under 2 GiB.
        int length = (int) file.length();
        byte[] pcmData = new byte[length];
        DataOutputStream dataOutputStream = null;
        DataInputStream dataInputStream = null;
        try {
            dataInputStream = new DataInputStream(new FileInputStream(file));
            dataInputStream.read(pcmData);
        } catch (Throwable error) {
            if (dataInputStream != null) {
                dataInputStream.close();
            }
            throw error;
        }
        dataInputStream.close();
        try {
            dataOutputStream = new DataOutputStream(new FileOutputStream(wavFile));
            // 44-byte PCM WAV header: mono, 16-bit samples
            writeAscii(dataOutputStream, "RIFF");
            // The RIFF size counts everything after its own 8 bytes: the other 36 header bytes
            // plus the data. For example, 88200 data bytes give 88236.
            writeIntLittleEndian(dataOutputStream, length + 36);
            writeAscii(dataOutputStream, "WAVE");
            writeAscii(dataOutputStream, "fmt ");
            // 16 is the length of a PCM fmt chunk.
            writeIntLittleEndian(dataOutputStream, 16);
            // Audio format 1 means uncompressed PCM, and the following 1 is the channel count
            // (mono).
            writeShortLittleEndian(dataOutputStream, (short) 1);
            writeShortLittleEndian(dataOutputStream, (short) 1);
            writeIntLittleEndian(dataOutputStream, this.sampleRate);
            // Byte rate = sample rate × channels × bytes per sample. For example, 44100 × 1 × 2 =
            // 88200.
            writeIntLittleEndian(dataOutputStream, this.sampleRate * 2);
            // Block align is 2 bytes per mono 16-bit frame, followed by 16 bits per sample.
            writeShortLittleEndian(dataOutputStream, (short) 2);
            writeShortLittleEndian(dataOutputStream, (short) 16);
            writeAscii(dataOutputStream, "data");
            // The data chunk size is the raw file's length in bytes.
            writeIntLittleEndian(dataOutputStream, length);
            short[] samples = new short[(length / 2)];
            ByteBuffer wrap = ByteBuffer.wrap(pcmData);
            wrap.order(ByteOrder.LITTLE_ENDIAN);
            wrap.asShortBuffer().get(samples);
            ByteBuffer sampleBuffer = ByteBuffer.allocate(samples.length * 2);
            for (short sample : samples) {
                sampleBuffer.putShort(sample);
            }
            // The file is read a second time into fileBytes. These bytes are what the data chunk
            // receives.
            int fileLength = (int) file.length();
            byte[] fileBytes = new byte[fileLength];
            byte[] chunk = new byte[fileLength];
            FileInputStream fileInputStream = new FileInputStream(file);
            try {
                int read = fileInputStream.read(fileBytes, 0, fileBytes.length);
                if (read < fileBytes.length) {
                    int remaining = fileBytes.length - read;
                    // Loops until every byte of the file has landed in fileBytes, placing each
                    // chunk right after the bytes already filled.
                    while (remaining > 0) {
                        int chunkRead = fileInputStream.read(chunk, 0, remaining);
                        System.arraycopy(chunk, 0, fileBytes, fileBytes.length - remaining, chunkRead);
                        remaining -= chunkRead;
                    }
                }
            } catch (IOException e) {
                throw e;
            } finally {
                fileInputStream.close();
            }
            // The samples are copied exactly as AudioRecord produced them, right after the header.
            dataOutputStream.write(fileBytes);
        } catch (Throwable error) {
            if (dataOutputStream != null) {
                dataOutputStream.close();
            }
            throw error;
        }
        // Closing the stream flushes the header and the data to the .wav file.
        dataOutputStream.close();
    }

    /**
     * Hardware volume keys change the music stream directly. Both key handlers re-read it so the
     * volume bar stays in step.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        ((SeekBar) findViewById(R.id.seekbar_volume)).setProgress(this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ((SeekBar) findViewById(R.id.seekbar_volume)).setProgress(this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the user to the home screen instead of calling super. The activity is not finished, so
     * listening can go on.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * The recordings list needs storage access. Without it only the request is made and no screen
     * opens.
     */
    public void onFolderClick(View view) {
        if (!hasStoragePermission()) {
            requestStoragePermission();
        } else {
            startActivity(new Intent(this, PremiumRecordingsActivity.class));
        }
    }

    /**
     * Sets up the window, reads the device sample rate and wires every control. The audio objects
     * are not created here: initAudio runs on the first listen.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // A window feature must be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.material_blue_grey_950));
        }
        super.onCreate(bundle);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_premium);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.material_blue_grey_950));
        }
        // Marks the pro flag as 1 in the default shared preferences every time this screen is
        // created.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(getString(R.string.pro_key), 1).apply();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // FOREGROUND_SERVICE is included only on Android P and later. Both branches share
            // request code 220, which onRequestPermissionsResult passes straight to super.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BROADCAST_STICKY, Manifest.permission.FOREGROUND_SERVICE, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.WAKE_LOCK, Manifest.permission.MODIFY_AUDIO_SETTINGS}, 220);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BROADCAST_STICKY, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.WAKE_LOCK, Manifest.permission.MODIFY_AUDIO_SETTINGS}, 220);
        }
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        this.audioManager.setMode(AudioManager.MODE_NORMAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            String property = this.audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
            // The property comes back as a decimal string. A null result falls back to 44100.
            this.sampleRate = property == null ? 44100 : Integer.parseInt(property);
        } else {
            this.sampleRate = 44100;
        }
        this.visualizerView = findViewById(R.id.visualizerView);
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("Normal");
        arrayList.add("Classical");
        arrayList.add("Dance");
        arrayList.add("Flat");
        arrayList.add("Folk");
        arrayList.add("Heavy Metal");
        arrayList.add("Hip Hop");
        arrayList.add("Jazz");
        arrayList.add("Pop");
        arrayList.add("Rock");
        // A fixed list of preset names fills the spinner until initAudio replaces it with the
        // equalizer's own preset names.
        ArrayAdapter<String> premiumPresetAdapter = new PremiumPresetAdapter(this, this, android.R.layout.simple_spinner_item, arrayList);
        premiumPresetAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.presetSpinner = findViewById(R.id.spinner_preset);
        this.presetSpinner.setAdapter(premiumPresetAdapter);
        this.presetSpinner.setOnItemSelectedListener(new PremiumPresetSelectedListener(this));
        this.presetSpinner.setSelection(this.presetIndex);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "bahnschrift.ttf");
        ((TextView) findViewById(R.id.textview_microphone)).setTypeface(typeface);
        ((TextView) findViewById(R.id.textview_volume)).setTypeface(typeface);
        ((TextView) findViewById(R.id.textview_boost)).setTypeface(typeface);
        ((TextView) findViewById(R.id.textview_equalizer)).setTypeface(typeface);
        ((TextView) findViewById(R.id.textview_auto_record)).setTypeface(typeface);
        // The volume bar's range is 0 to the music stream's maximum. It starts at half, with
        // integer division: a maximum of 15 gives 7.
        SeekBar seekBar = findViewById(R.id.seekbar_volume);
        seekBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.ronasoft_progress));
        seekBar.setThumb(ContextCompat.getDrawable(this, R.drawable.thumb_vertical));
        seekBar.setMax(this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        seekBar.setOnSeekBarChangeListener(new PremiumVolumeSeekListener(this));
        // The progress is set after the listener is attached, so the listener receives this
        // starting value.
        seekBar.setProgress(this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2);
        seekBar = findViewById(R.id.seekbar_boost);
        seekBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.ronasoft_progress));
        seekBar.setThumb(ContextCompat.getDrawable(this, R.drawable.thumb_vertical));
        // The boost bar runs from 0 to 5000 and starts at 9, the same as boostGain.
        seekBar.setMax(5000);
        seekBar.setOnSeekBarChangeListener(new PremiumGainSeekListener(this));
        seekBar.setProgress(9);
        ((SwitchCompat) findViewById(R.id.switch_auto_record)).setOnTouchListener(new PremiumTouchListener(this));
        ((SwitchCompat) findViewById(R.id.switch_auto_record)).setOnCheckedChangeListener(new AutoRecordListener(this));
        ((SwitchCompat) findViewById(R.id.switch_boost)).setOnCheckedChangeListener(new PremiumBoostToggleListener(this));
        ((SwitchCompat) findViewById(R.id.switch_equalizer)).setOnCheckedChangeListener(new PremiumEqualizerToggleListener(this));
        ((SwitchCompat) findViewById(R.id.switch_auto_record)).setChecked(PreferenceManager.getDefaultSharedPreferences(this).getInt(getString(R.string.auto_record_key), 0) == 1);
        ((SwitchCompat) findViewById(R.id.switch_equalizer)).setChecked(true);
        ((SwitchCompat) findViewById(R.id.switch_boost)).setChecked(true);
        arrayList = new ArrayList<>();
        arrayList.add("Device mic");
        arrayList.add("Headset mic");
        arrayList.add("Bluetooth mic");
        ArrayAdapter<String> premiumDropdownAdapter = new PremiumDropdownAdapter(this, this, android.R.layout.simple_spinner_item, arrayList);
        premiumDropdownAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner = findViewById(R.id.spinner_microphone);
        spinner.setAdapter(premiumDropdownAdapter);
        spinner.setOnItemSelectedListener(new PremiumMicrophoneSpinnerListener(this));
        spinner.setSelection(this.microphoneIndex);
        ((ImageButton) findViewById(R.id.button_listen)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PremiumActivity.this.listening) {
                    PremiumActivity.this.stopListening();
                } else {
                    PremiumActivity.this.requestListening();
                }
            }
        });
        ((Button) findViewById(R.id.button_record)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PremiumActivity.this.isRecording) {
                    PremiumActivity.this.stopRecording();
                } else if (!PremiumActivity.this.hasRecordPermission()) {
                    PremiumActivity.this.requestRecordPermission();
                } else if (!PremiumActivity.this.hasStoragePermission()) {
                    PremiumActivity.this.requestStoragePermission();
                } else {
                    if (!PremiumActivity.this.getRecordingDirectory().exists()) {
                        PremiumActivity.this.getRecordingDirectory().mkdirs();
                    }
                    PremiumActivity.this.createRecordFile();
                    // The file could not be opened, so recording does not begin.
                    if (PremiumActivity.this.tempRecordedOutputStream == null) {
                        PremiumActivity.this.isRecording = false;
                        return;
                    }
                    PremiumActivity.this.isRecording = true;
                    if (!PremiumActivity.this.listening) {
                        PremiumActivity.this.requestListening();
                    }
                    PremiumActivity.this.recordingTimer = new RecordingTimer(PremiumActivity.this, 1000000000L, 1000L);
                    ((Button) PremiumActivity.this.findViewById(R.id.button_record)).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(PremiumActivity.this, R.mipmap.ic_stop), null, null, null);
                    Toast.makeText(PremiumActivity.this.getApplicationContext(), "Recording audio...", Toast.LENGTH_LONG).show();
                    PremiumActivity.this.recordingTimer.start();
                }
            }
        });
        ((SwitchCompat) findViewById(R.id.switch_boost)).setChecked(true);
        ((SwitchCompat) findViewById(R.id.switch_equalizer)).setChecked(true);
        Context applicationContext = getApplicationContext();
        // Falls back to the activity when there is no application context. The review flow's
        // result goes to PremiumReviewRequestListener.
        this.reviewManager = ReviewManagerFactory.create(applicationContext != null ? applicationContext : this);
        this.reviewManager.requestReviewFlow().addOnCompleteListener(new PremiumReviewRequestListener(this));
    }

    @Override
    public void onDestroy() {
        // Listening and any recording end with the screen, and the microphone, track and effects
        // are given back.
        if (this.listening) {
            stopListening();
        }
        // The recorder, track and equalizer are created together in initAudio, so a non-null
        // recorder means all three exist.
        if (this.recorder != null) {
            this.recorder.release();
            this.audioTrack.release();
            this.equalizer.release();
        }
        if (this.visualizer != null) {
            this.visualizer.release();
        }
        if (this.loudnessEnhancer != null) {
            this.loudnessEnhancer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Called only while listening, so the recorder and track exist. Clearing listenThread as well
     * as the flag makes the copy loop's test fail on its next pass.
     */
    public final void stopListening() {
        this.listening = false;
        this.listenThread = null;
        if (this.visualizer != null) {
            this.visualizer.setEnabled(false);
        }
        this.audioTrack.stop();
        this.recorder.stop();
        // stopRecording runs even when nothing is being recorded. It then only resets the clock
        // and the record button.
        stopRecording();
        ((ImageButton) findViewById(R.id.button_listen)).setImageResource(R.mipmap.ic_play);
        RippleBackground rippleBackground = findViewById(R.id.content);
        if (rippleBackground.isRippleAnimationRunning()) {
            rippleBackground.stopRippleAnimation();
        }
    }

    /**
     * Rebuilds the whole audio chain from the current fields: sampleRate, audioSource, streamType,
     * microphoneIndex, presetIndex and boostGain. Any live session is stopped first.
     */
    public final void initAudio() {
        if (this.listening) {
            stopListening();
        }
        // Whatever an earlier setup made is released before it is replaced.
        if (this.recorder != null) {
            this.recorder.release();
            this.audioTrack.release();
            this.equalizer.release();
        }
        this.audioManager.setMode(AudioManager.MODE_NORMAL);
        // The smallest buffer AudioRecord accepts for mono 16-bit input at this rate. The same
        // size is used for every read and write in the loop.
        this.bufferSize = AudioRecord.getMinBufferSize(this.sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        this.audioBuffer = new byte[this.bufferSize];
        this.recorder = new AudioRecord(this.audioSource, this.sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, this.bufferSize);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Route input to the built-in mic (index 0) or a Bluetooth SCO mic (index 2)
            for (AudioDeviceInfo audioDeviceInfo : this.audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS)) {
                // Index 1 (headset) matches neither test, so no preferred device is set and
                // routing is left to the system.
                if (audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_BUILTIN_MIC && this.microphoneIndex == 0 || audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO && this.microphoneIndex == 2) {
                    this.recorder.setPreferredDevice(audioDeviceInfo);
                    break;
                }
            }
        }
        // The track is created on the recorder's audio session id, with its own minimum buffer
        // size, in streaming mode.
        this.audioTrack = new AudioTrack(this.streamType, this.sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, AudioTrack.getMinBufferSize(this.sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), AudioTrack.MODE_STREAM, this.recorder.getAudioSessionId());
        this.audioTrack.setPlaybackRate(this.sampleRate);
        try {
            // A visualizer left from an earlier setup is released before a new one replaces it on
            // the new track session.
            if (this.visualizer != null) {
                this.visualizer.release();
                this.visualizer = null;
            }
            this.visualizer = new Visualizer(this.audioTrack.getAudioSessionId());
            this.visualizer.setEnabled(false);
            // Uses the largest capture size the device supports. Waveform capture is on and FFT
            // capture is off.
            this.visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            this.visualizer.setDataCaptureListener(new PremiumVisualizerListener(this), Visualizer.getMaxCaptureRate(), true, false);
            this.visualizer.setEnabled(true);
        } catch (Exception e) {
        }
        // Priority 0 on the track's session. Whether it starts enabled follows the equalizer
        // switch.
        this.equalizer = new Equalizer(0, this.audioTrack.getAudioSessionId());
        this.equalizer.setEnabled(((SwitchCompat) findViewById(R.id.switch_equalizer)).isChecked());
        this.presetSpinner.setOnItemSelectedListener(new PremiumPresetChangeListener(this));
        // On the first setup, builds one vertical bar and a frequency label per band, then clears
        // the flag. Later setups only reapply levels to the existing bars.
        if (this.equalizerBandsPending) {
            LinearLayout linearLayout = findViewById(R.id.layout_equalizer);
            linearLayout.removeAllViews();
            findViewById(R.id.layout_equalizer).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_below_spinner_preset).setVisibility(View.GONE);
            ArrayList<String> arrayList = new ArrayList<>();
            // The device equalizer's own preset names replace the fixed list. The spinner's
            // selection index is then used as a preset number.
            for (short s = 0; s < this.equalizer.getNumberOfPresets(); s++) {
                arrayList.add(this.equalizer.getPresetName(s));
            }
            ArrayAdapter<String> premiumLabelAdapter = new PremiumLabelAdapter(this, this, android.R.layout.simple_spinner_item, arrayList);
            premiumLabelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.presetSpinner = findViewById(R.id.spinner_preset);
            this.presetSpinner.setAdapter(premiumLabelAdapter);
            this.presetSpinner.setOnItemSelectedListener(new PremiumPresetSpinnerListener(this));
            short minLevel = this.equalizer.getBandLevelRange()[0];
            short maxLevel = this.equalizer.getBandLevelRange()[1];
            for (short s = 0; s < this.equalizer.getNumberOfBands(); s++) {
                LinearLayout bandLayout = new LinearLayout(this);
                // Each band column gets an equal share of the row's width through weight 1 and
                // width 0.
                bandLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
                bandLayout.setOrientation(LinearLayout.VERTICAL);
                bandLayout.setWeightSum(10.0f);
                VerticalSeekBar verticalSeekBar = new VerticalSeekBar(this);
                // the band index doubles as the view id so the bars can be found again later
                verticalSeekBar.setId(s);
                verticalSeekBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.ronasoft_progress));
                verticalSeekBar.setThumb(ContextCompat.getDrawable(this, R.drawable.thumb_vertical));
                verticalSeekBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10, 10.0f));
                // Band levels are shifted so the bar starts at 0. With a range of -1500..1500, the
                // maximum is 3000 and a level of 0 sits at progress 1500.
                verticalSeekBar.setMax(maxLevel - minLevel);
                verticalSeekBar.setProgress(this.equalizer.getBandLevel(s) - minLevel);
                verticalSeekBar.setOnTouchListener(new PremiumTouchListener(this));
                // The listener receives the band number and minLevel, so it can turn the progress
                // back into a level.
                verticalSeekBar.setOnSeekBarChangeListener(new PremiumBandLevelListener(this, s, minLevel));
                TextView textView = new TextView(this);
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 110));
                textView.setPadding(0, 0, 0, 5);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                // getCenterFreq returns milliHertz, so dividing by 1000 gives Hertz. For example,
                // 3600000 gives 3600, shown as "3.6k", while 60 stays "60".
                int centerFreq = this.equalizer.getCenterFreq(s) / 1000;
                String label = "" + centerFreq;
                if (centerFreq >= 1000) {
                    label = String.valueOf(centerFreq).charAt(0) + "." + String.valueOf(centerFreq).charAt(1) + "k";
                }
                // 14000 Hz would read "1.4k" from its first two digits, so it is rewritten as
                // "14k".
                if (label.equals("1.4k")) {
                    label = "14k";
                }
                textView.setText(label);
                textView.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                textView.setTextColor(getResources().getColor(android.R.color.white));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "lab_grotesque_medium.ttf"));
                textView.setAllCaps(false);
                textView.setTextSize(22.0f);
                bandLayout.addView(verticalSeekBar);
                bandLayout.addView(textView);
                linearLayout.addView(bandLayout);
            }
            // Restores the saved preset on the new spinner.
            this.presetSpinner.setSelection(this.presetIndex);
            this.equalizerBandsPending = false;
        } else {
            // Applies the preset first, then sets each band from its bar's position, so hand-made
            // changes survive a rebuild. The bars are found by their band-number ids.
            this.equalizer.usePreset((short) this.presetIndex);
            short minLevel = this.equalizer.getBandLevelRange()[0];
            // Assumes the band count matches the bars built on the first setup.
            for (short band = 0; band < this.equalizer.getNumberOfBands(); band++) {
                SeekBar bandBar = findViewById(band);
                this.equalizer.setBandLevel(band, (short) (bandBar.getProgress() + minLevel));
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Any previous enhancer is released before a new one is made for the current track
            // session. The current boost value is then reapplied.
            if (this.loudnessEnhancer != null) {
                this.loudnessEnhancer.release();
                this.loudnessEnhancer = null;
            }
            // Created disabled. setBoost then decides from boostGain and the boost switch whether
            // it turns on.
            this.loudnessEnhancer = new LoudnessEnhancer(this.audioTrack.getAudioSessionId());
            this.loudnessEnhancer.setEnabled(false);
            setBoost(this.boostGain);
        }
    }

    /**
     * Checks the record and storage permissions first. A missing one triggers a request and
     * nothing starts.
     */
    public final void requestListening() {
        if (!hasRecordPermission()) {
            requestRecordPermission();
        } else if (!hasStoragePermission()) {
            requestStoragePermission();
        } else {
            // The audio chain is built only on the first listen. Later listens restart the
            // existing recorder and track.
            if (this.recorder == null) {
                initAudio();
            }
            if (this.visualizer != null) {
                this.visualizer.setEnabled(true);
            }
            this.recorder.startRecording();
            this.audioTrack.play();
            this.listening = true;
            ((ImageButton) findViewById(R.id.button_listen)).setImageResource(R.drawable.stop_mark);
            ((RippleBackground) findViewById(R.id.content)).startRippleAnimation();
            // Pipe microphone input straight to the output track, appending it to the recording file while recording
            this.listenThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Urgent-audio priority keeps the copy loop from being starved, which limits
                    // dropouts and delay.
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                    // The loop ends once the flag is cleared by stopListening, or a newer loop has
                    // taken over. Each iteration
                    // moves one full buffer from mic to speaker.
                    while (PremiumActivity.this.listening && PremiumActivity.this.listenThread == Thread.currentThread()) {
                        // Each pass reads a buffer and writes that same full buffer to the track,
                        // and to the file while recording.
                        PremiumActivity.this.recorder.read(PremiumActivity.this.audioBuffer, 0, PremiumActivity.this.bufferSize);
                        PremiumActivity.this.audioTrack.write(PremiumActivity.this.audioBuffer, 0, PremiumActivity.this.bufferSize);
                        if (PremiumActivity.this.isRecording) {
                            FileOutputStream outputStream = PremiumActivity.this.tempRecordedOutputStream;
                            if (outputStream != null) {
                                try {
                                    outputStream.write(PremiumActivity.this.audioBuffer, 0, PremiumActivity.this.bufferSize);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            });
            this.listenThread.start();
            // Starts a recording by itself only when the auto-record preference is 1 and none is
            // already running.
            if (!this.isRecording && PreferenceManager.getDefaultSharedPreferences(this).getInt(getString(R.string.auto_record_key), 0) == 1) {
                startRecording();
            }
        }
    }

    /**
     * Stores the gain, in millibels for LoudnessEnhancer, only when an enhancer exists. Values
     * below 10 set the target but keep the effect off. From 10 up, the effect follows the boost
     * switch: for example, 9 stays off, while 2500 turns on if the switch is checked.
     */
    public void setBoost(int i) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && this.loudnessEnhancer != null) {
            this.boostGain = i;
            if (this.boostGain < 10) {
                this.loudnessEnhancer.setEnabled(false);
                this.loudnessEnhancer.setTargetGain(this.boostGain);
                return;
            }
            this.loudnessEnhancer.setTargetGain(i);
            this.loudnessEnhancer.setEnabled(((SwitchCompat) findViewById(R.id.switch_boost)).isChecked());
        }
    }

    /**
     * Does nothing unless Bluetooth SCO is on. Otherwise it stops SCO and puts the audio mode back
     * to normal.
     */
    public final void stopBluetoothSco() {
        if (this.audioManager.isBluetoothScoOn()) {
            this.audioManager.stopBluetoothSco();
            this.audioManager.setBluetoothScoOn(false);
            this.audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }
}
