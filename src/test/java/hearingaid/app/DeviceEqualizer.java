/*
 * Robolectric shadow that answers Equalizer parameter reads and writes as a device with fixed
 * settings would. Band levels live in the levels array. A write to one band stores it directly.
 * Choosing a preset rewrites every entry from presetLevel before ShadowEqualizer's own handling
 * records the preset. Parameters not handled here fall through to ShadowEqualizer.
 */
package hearingaid.app;

import android.media.audiofx.Equalizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

/**
 * Robolectric's equalizer, given what a device's has: a level range, band frequencies, named
 * presets, and band levels that choosing a preset sets. Tests configure it with
 * {@code @Config(shadows = DeviceEqualizer.class)}.
 */
@Implements(Equalizer.class)
public class DeviceEqualizer extends ShadowEqualizer {

    public static final short MIN = -1500, MAX = 1500, PRESETS = 3;
    public final short[] levels = new short[5];

    // The level a preset gives a band: different for every preset and band.
    public static short presetLevel(int preset, int band) {
        // Preset 2, band 3 gives -1500 + 900 + 300 = -300. The highest level, preset 2 band 4, is
        // -200, which stays inside MIN..MAX.
        return (short) (MIN + 300 * (preset + 1) + 100 * band);
    }

    @Implementation
    protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
        // The key's int at offset 0 names the parameter and the int at offset 4 the band or
        // preset, both in the native byte order that AudioEffect packs them in.
        ByteBuffer key = ByteBuffer.wrap(param).order(ByteOrder.nativeOrder());
        short level = ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getShort(0);
        if (key.getInt(0) == Equalizer.PARAM_BAND_LEVEL) {
            levels[key.getInt(4)] = level;
            // Handled here alone; returning 0 reports success.
            return 0;
        }
        if (key.getInt(0) == Equalizer.PARAM_CURRENT_PRESET) {
            for (int band = 0; band < levels.length; band++) levels[band] = presetLevel(level, band);
        }
        // Passed on so that the shadow's own record of the current preset is kept too.
        return super.native_setParameter(psize, param, vsize, value);
    }

    @Implementation
    protected int native_getParameter(int psize, byte[] param, int vsize, byte[] value) {
        ByteBuffer key = ByteBuffer.wrap(param).order(ByteOrder.nativeOrder());
        ByteBuffer out = ByteBuffer.wrap(value).order(ByteOrder.nativeOrder());
        switch (key.getInt(0)) {
            case Equalizer.PARAM_LEVEL_RANGE:
                out.putShort(MIN).putShort(MAX);
                // Two shorts, minimum then maximum, so four bytes.
                return 4;
            case Equalizer.PARAM_BAND_LEVEL:
                out.putShort(levels[key.getInt(4)]);
                return 2;
            case Equalizer.PARAM_CENTER_FREQ:
                // Centre frequencies are in milliHertz and grow fourfold per band: 60 Hz, 240 Hz,
                // 960 Hz, 3.84 kHz, 15.36 kHz.
                out.putInt(60000 << (2 * key.getInt(4)));
                return 4;
            case Equalizer.PARAM_GET_NUM_OF_PRESETS:
                out.putShort(PRESETS);
                return 2;
            case Equalizer.PARAM_GET_PRESET_NAME:
                // The zero byte marks where the name ends, since Equalizer cuts the returned
                // buffer at the first zero.
                out.put(("Preset " + key.getInt(4) + "\0").getBytes());
                return value.length;
            default:
                return super.native_getParameter(psize, param, vsize, value);
        }
    }
}
