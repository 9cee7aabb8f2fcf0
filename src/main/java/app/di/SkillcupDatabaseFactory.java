package app.di;

import android.content.Context;

import com.oblezo.data.persistent.SkillcupDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies SkillcupDatabase from an application Context. This factory keeps no database instance
 * of its own.
 */
public final class SkillcupDatabaseFactory implements d_2<SkillcupDatabase> {
    private final h_2<Context> contextProvider;

    private SkillcupDatabaseFactory(h_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public SkillcupDatabase get() {
        return provide(this.contextProvider.get());
    }

    public static SkillcupDatabaseFactory create(h_2<Context> contextProvider) {
        return new SkillcupDatabaseFactory(contextProvider);
    }

    public static SkillcupDatabase provide(Context context) {
        // Each call goes to DatabaseProvider.instance.createDatabase with the given context.
        return g_2.d(DatabaseProvider.instance.createDatabase(context));
    }
}
