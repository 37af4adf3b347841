// Stand-in for Realm Java (io.realm), because the served builds need native code and a Gradle
// bytecode transformer that cannot run here. The data is in memory, so there is no file to name
// and no schema to migrate: the settings are accepted and have no effect.
package io.realm;

public class RealmConfiguration {
    private RealmConfiguration() {
    }

    public static class Builder {
        public Builder name(String name) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
