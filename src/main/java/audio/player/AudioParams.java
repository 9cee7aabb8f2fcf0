/*
 * Holds a playback speed and a seek position as one value with no setters, so two instances with
 * the same numbers are equal. equals compares speed with Float.compare, which treats NaN as equal
 * to NaN and 0.0f as different from -0.0f.
 */
package audio.player;

public final class AudioParams {
    private float speed;
    private long seekPosition;

    public AudioParams(float speed, long seekPosition) {
        this.speed = speed;
        this.seekPosition = seekPosition;
    }

    public final long getSeekPosition() {
        return this.seekPosition;
    }

    public final float getSpeed() {
        return this.speed;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioParams)) {
            return false;
        }
        AudioParams audioParams = (AudioParams) obj;
        return Float.compare(this.speed, audioParams.speed) == 0 && this.seekPosition == audioParams.seekPosition;
    }

    @Override
    public int hashCode() {
        // Float.hashCode follows the same bit-level equality as Float.compare, so equal instances
        // always get equal hash codes.
        return (Float.hashCode(this.speed) * 31) + Long.hashCode(this.seekPosition);
    }

    @Override
    public String toString() {
        return "AudioParams(speed=" + this.speed + ", seekPosition=" + this.seekPosition + ")";
    }
}
