/*
 * Supplies the SkillcupDatabase by creating it from the Context that contextProvider returns; the
 * context is resolved on each get(), not when create() runs.
 */
package app.di;

import android.content.Context;

import com.oblezo.data.persistent.SkillcupDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SkillcupDatabaseFactory implements Factory<SkillcupDatabase> {
    private final Provider<Context> contextProvider;

    private SkillcupDatabaseFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public SkillcupDatabase get() {
        return provide(this.contextProvider.get());
    }

    public static SkillcupDatabaseFactory create(Provider<Context> contextProvider) {
        return new SkillcupDatabaseFactory(contextProvider);
    }

    /**
     * A null from createDatabase becomes an exception here through checkNotNullFromProvides.
     * Whether repeated calls share one database depends on createDatabase.
     */
    public static SkillcupDatabase provide(Context context) {
        // Each call goes to DatabaseProvider.INSTANCE.createDatabase with the given context.
        return Preconditions.checkNotNullFromProvides(DatabaseProvider.INSTANCE.createDatabase(context));
    }
}
