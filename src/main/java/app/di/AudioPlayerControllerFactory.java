/*
 * Lets generated wiring get an AudioPlayerController by calling the static provide method with an
 * AppModule, since the class holds no module or other state of its own.
 */
package app.di;

import audio.player.AudioPlayerController;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AudioPlayerControllerFactory implements Factory<AudioPlayerController> {
  // Never instantiated; only the static provide method is used.
  @Override
  public AudioPlayerController get() {
    // It always throws because there is no stored module here from which to build a controller.
    throw new UnsupportedOperationException();
  }

  public static AudioPlayerController provide(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAudioPlayerController());
  }
}
