/*
 * Every Room schema step from version 259 to 294 is built here as a Migration whose migrate method
 * rewrites the SQLite schema with raw SQL, and getAllMigrations gathers one fresh instance of
 * each. Each step raises the version by exactly one, so an older database runs the steps in
 * sequence, and each step relies on the tables, columns and indexes that earlier steps left
 * behind. ALTER TABLE cannot change a column's type or constraints, so reshaped tables are moved
 * aside, recreated, refilled with the columns that still fit, and the backup is dropped. Several
 * steps instead simply empty or drop cached tables. From trainingCategoryRebuildMigration on,
 * every step wraps its SQL in its own beginTransaction, setTransactionSuccessful and
 * endTransaction.
 */
package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Миграции схемы БД.
 *
 * ```getAllMigrations()``` — порядок в массиве по возрастанию версий.
 */
object DatabaseMigrations {

    /**
     * The 35 entries step the version from 259 up to 294 with no gaps, and Room chains them by
     * their start and end versions. A database at any version in that range therefore runs every
     * later step in turn, while a missing step would leave the versions below it with no path to
     * the current schema. Each call creates new Migration objects, because every function below
     * returns a fresh anonymous instance.
     */
    fun getAllMigrations(): Array<Migration> = arrayOf(
        placeholderMigration(),
        reportPostGuidMigration(),
        likesTableMigration(),
        commentColumnsMigration(),
        sharingColumnsMigration(),
        reportVersionMigration(),
        mediaQualityMigration(),
        trainingCategoryDropMigration(),
        unseenCountMigration(),
        trainingProgressMigration(),
        valviNixJoinMigration(),
        categoryShareableMigration(),
        trainingRatingMigration(),
        cardAndFeedForeignKeyMigration(),
        bulkSchemaRebuildMigration(),
        notificationPublishedMigration(),
        notificationAssigneeMigration(),
        userExamAttemptCreateMigration(),
        trainingCategoryPageKeysMigration(),
        commentsStatisticsMigration(),
        userSessionsMigration(),
        feedPinnedMigration(),
        trainingCategoryRebuildMigration(),
        trajectoryMigration(),
        certificatesMigration(),
        userExamAttemptMigration(),
        duelsStatsAndDiskMigration(),
        diskRebuildMigration(),
        cardFilesCrossRefMigration(),
        diskTreeRemoteKeyMigration(),
        favoritesCountMigration(),
        cardFeedRebuildMigration(),
        cardSpecialMigration(),
        duelGameAcceptedMigration(),
        attemptMigration(),
    )

    /**
     * Миграция 259 -> 260, ничего не делает.
     */
    fun placeholderMigration(): Migration = object : Migration(259, 260) {
        // An empty body still counts as a step, so a database at 259 can reach 260 and carry on
        // along the chain.
        override fun migrate(database: SupportSQLiteDatabase) {}
    }

    fun reportPostGuidMigration(): Migration = object : Migration(260, 261) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // A nullable column with a DEFAULT can be added in place, so every existing report
            // simply gets NULL postGuid.
            database.execSQL("ALTER TABLE report ADD COLUMN postGuid TEXT DEFAULT NULL")
        }
    }

    fun likesTableMigration(): Migration = object : Migration(261, 262) {
        // A single step creates likes, adds counters and flags to duel, feed, training and card,
        // and builds several unique indexes. The unique indexes without IF NOT EXISTS throw if
        // their index already exists, which stops the whole upgrade.
        override fun migrate(database: SupportSQLiteDatabase) {
            // добавляем таблицу лайков и уникальный индекс по objectGuid, cardGuid и type
            database.execSQL("CREATE TABLE IF NOT EXISTS `likes` (`objectGuid` TEXT NOT NULL PRIMARY KEY, `taskGuid` TEXT,`cardGuid` TEXT, `type` INTEGER NOT NULL, `isAdd` INTEGER NOT NULL, `isSent` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL DEFAULT 0)")
            // SQLite treats NULLs as distinct in a unique index, so rows whose cardGuid is NULL
            // never collide on this index.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_likes_objectGuid_cardGuid_type ON likes(objectGuid, cardGuid, type)")

//            добавляем поле likesCnt всем сущностям, чьи лайки могут быть записаны
            database.execSQL("ALTER TABLE duel  ADD COLUMN likesCnt INTEGER NOT NULL default 0")
            // SQLite only allows a NOT NULL column to be added with a non-null default. Every
            // existing feed row therefore starts with likesCnt 0, show 1 and timestamp 0.
            database.execSQL("ALTER TABLE feed ADD COLUMN likesCnt INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE feed ADD COLUMN show INTEGER NOT NULL DEFAULT 1")
            database.execSQL("ALTER TABLE feed ADD COLUMN timestamp INTEGER NOT NULL DEFAULT 0")
            // The index is built over rows already in feed, so it throws if two of them share both
            // guid and cardGuid.
            database.execSQL("CREATE UNIQUE INDEX index_feed_guid_cardGuid ON feed(guid, cardGuid)")
            database.execSQL("ALTER TABLE training  ADD COLUMN likesCnt INTEGER NOT NULL default 0")
            database.execSQL("ALTER TABLE card  ADD COLUMN likesCnt INTEGER NOT NULL default 0")
            // The same rule applies to cards: the upgrade stops if two existing cards share both
            // guid and type.
            database.execSQL("CREATE UNIQUE INDEX index_card_guid_type ON card(guid, type)")

//            добавляем поле updatedAt дуэлям и задачам
            database.execSQL("ALTER TABLE duel  ADD COLUMN updatedAt INTEGER DEFAULT NULL")
            // These columns are nullable with a NULL default, so existing duels and tasks carry no
            // update time until they are written again.
            database.execSQL("ALTER TABLE task ADD COLUMN updatedAt INTEGER DEFAULT NULL")
            // добавляем поле createdAt для всех записей в избранном
            database.execSQL("ALTER TABLE favorite ADD COLUMN createdAt INTEGER NOT NULL DEFAULT 0")
//            добавляем поле postGuid для таблицы Notification
            database.execSQL("ALTER TABLE notification ADD COLUMN postGuid TEXT DEFAULT NULL")

//            добавляем составной уникальный индекс в Favorite и убираем индекс index_favorite_objectGuid_taskGuid
            database.execSQL("CREATE UNIQUE INDEX index_favorite_objectGuid_cardGuid_type ON favorite(objectGuid, cardGuid, type)")
            // The new favorite index is created before the old one is dropped. IF EXISTS lets the
            // drop pass on databases that never had index_favorite_objectGuid_taskGuid.
            database.execSQL("DROP INDEX IF EXISTS index_favorite_objectGuid_taskGuid")
        }
    }

    fun commentColumnsMigration(): Migration = object : Migration(262, 263) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // These are three nullable link columns, and existing comments get NULL in each of
            // them.
            database.execSQL("ALTER TABLE comment ADD COLUMN taskGuid TEXT")
            database.execSQL("ALTER TABLE comment ADD COLUMN trainingGuid TEXT")
            database.execSQL("ALTER TABLE comment ADD COLUMN postGuid TEXT")
        }
    }

    fun sharingColumnsMigration(): Migration = object : Migration(263, 264) {
        // These column clauses are shared by the ALTER statements below, each appended after a
        // table name. For example, "ALTER TABLE duel " followed by isSharedColumn gives ALTER
        // TABLE duel ADD COLUMN is_shared INTEGER NOT NULL DEFAULT 0, so existing rows get 0.
        private val isSharedColumn = "ADD COLUMN is_shared INTEGER NOT NULL DEFAULT 0"
        private val isShareableColumn = "ADD COLUMN is_shareable INTEGER NOT NULL DEFAULT 0"
        private val shareCountColumn = "ADD COLUMN share_count INTEGER NOT NULL DEFAULT 0"
        private val shareViewCountColumn = "ADD COLUMN share_view_count INTEGER NOT NULL DEFAULT 0"

        override fun migrate(database: SupportSQLiteDatabase) {
            // Содержание:
            // Добавляем поле duelName для дуэли
            // Удаляем все записи из таблицы trainingCategory
            // Создаем таблицу связей trainingsCategories, отвечающую за то, что в каждой категории единожды может быть тренировка

            database.execSQL("ALTER TABLE duel_game ADD COLUMN duelName TEXT DEFAULT ''")
            // delete with a null where clause removes every row. The categories are emptied before
            // trainingsCategories is created, since its foreign key points at
            // trainingCategory(guid).
            database.delete("trainingCategory", null, null)
            // The composite primary key lets a training appear only once per category. When
            // foreign keys are enforced, ON DELETE CASCADE removes link rows whenever their
            // category row is deleted.
            database.execSQL("CREATE TABLE IF NOT EXISTS trainingsCategories (categoryGuid TEXT NOT NULL, trainingGuid TEXT NOT NULL, position INTEGER NOT NULL, PRIMARY KEY(categoryGuid, trainingGuid), FOREIGN KEY(categoryGuid) REFERENCES trainingCategory(guid) ON UPDATE NO ACTION ON DELETE CASCADE )")
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_trainingsCategories_categoryGuid_trainingGuid ON trainingsCategories(categoryGuid, trainingGuid)")

            // training, duel and feed each receive the same four share columns, and every existing
            // row starts at 0 in all of them.
            database.execSQL("ALTER TABLE training $isShareableColumn")
            database.execSQL("ALTER TABLE training $isSharedColumn")
            database.execSQL("ALTER TABLE training $shareCountColumn")
            database.execSQL("ALTER TABLE training $shareViewCountColumn")
            database.execSQL("ALTER TABLE duel $isShareableColumn")
            database.execSQL("ALTER TABLE duel $isSharedColumn")
            database.execSQL("ALTER TABLE duel $shareCountColumn")
            database.execSQL("ALTER TABLE duel $shareViewCountColumn")
            database.execSQL("ALTER TABLE feed $isSharedColumn")
            database.execSQL("ALTER TABLE feed $isShareableColumn")
            database.execSQL("ALTER TABLE feed $shareCountColumn")
            database.execSQL("ALTER TABLE feed $shareViewCountColumn")
            // Existing duel games start with hasOpponentResult 0.
            database.execSQL("ALTER TABLE duel_game ADD COLUMN hasOpponentResult INTEGER NOT NULL DEFAULT 0")
            // The unique index is built over existing rows, so it throws if training already holds
            // two rows with the same guid.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_training_guid ON training(guid)")
        }
    }

    fun reportVersionMigration(): Migration = object : Migration(264, 265) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing reports get version 1, not 0, through the column default.
            database.execSQL("ALTER TABLE report ADD COLUMN version INTEGER NOT NULL DEFAULT 1")
        }
    }

    fun mediaQualityMigration(): Migration = object : Migration(265, 266) {
        // The four cached tables are emptied first, so the columns added below only hold values
        // for rows written afterwards.
        override fun migrate(database: SupportSQLiteDatabase) {
            // очищаем ленту, карточки, тренировки и категории
            database.delete("feed", null, null)
            database.delete("card", null, null)
            database.delete("training", null, null)
            database.delete("trainingCategory", null, null)

            // The key (id, name, format) allows several rows per id as long as they differ in name
            // or format. child_id and sub_child_id are optional and default to NULL.
            database.execSQL("CREATE TABLE IF NOT EXISTS media_quality (\n" +
                    "    id TEXT NOT NULL, \n" +
                    "    child_id TEXT DEFAULT NULL, \n" +
                    "    sub_child_id TEXT DEFAULT NULL, \n" +
                    "    owner_type TEXT NOT NULL, \n" +
                    "    type TEXT NOT NULL, \n" +
                    "    name TEXT NOT NULL, \n" +
                    "    format TEXT NOT NULL, \n" +
                    "    width INTEGER NOT NULL, \n" +
                    "    height INTEGER NOT NULL, \n" +
                    "    size REAL NOT NULL, \n" +
                    "    url TEXT NOT NULL, \n" +
                    "    PRIMARY KEY(id, name, format)\n" +
                    ")")
            database.execSQL("ALTER TABLE feed ADD COLUMN content_title TEXT DEFAULT NULL")
            database.execSQL("ALTER TABLE feed ADD COLUMN content_type TEXT DEFAULT NULL")
            // publishedAt is NOT NULL, so any duel stored before this step gets 0.
            database.execSQL("ALTER TABLE duel ADD COLUMN publishedAt INTEGER NOT NULL DEFAULT 0")
        }
    }

    fun trainingCategoryDropMigration(): Migration = object : Migration(266, 267) {
        // Only rows are deleted here, not tables, so all three schemas stay as the previous steps
        // left them. Deleting trainingCategory first lets ON DELETE CASCADE clear linked
        // trainingsCategories rows where foreign keys are enforced, and the next delete empties
        // the rest.
        override fun migrate(database: SupportSQLiteDatabase) {
            // чистим тренировки, категории и связи по ним
            database.delete("trainingCategory", null, null)
            database.delete("trainingsCategories", null, null)
            database.delete("training", null, null)
        }
    }

    fun unseenCountMigration(): Migration = object : Migration(267, 268) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The table is created empty. Its id is an INTEGER PRIMARY KEY, which SQLite uses as
            // the rowid.
            database.execSQL("CREATE TABLE IF NOT EXISTS `unseen_count_notification` (`id` INTEGER NOT NULL PRIMARY KEY, `unseen_count` INTEGER NOT NULL)")
            // The default of 1 marks every notification already stored as sent.
            database.execSQL("ALTER TABLE notification ADD COLUMN isSent INTEGER NOT NULL DEFAULT 1")
        }
    }

    fun trainingProgressMigration(): Migration = object : Migration(268, 269) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The table holds one progress value per (trainingGuid, taskGuid) pair, and a second
            // plain insert of the same pair violates the key.
            database.execSQL("CREATE TABLE IF NOT EXISTS training_progress(trainingGuid TEXT NOT NULL, taskGuid TEXT NOT NULL, progress INTEGER NOT NULL,PRIMARY KEY(trainingGuid, taskGuid))")
            // добавляем в таблицы поля is_like и is_favorite
            database.execSQL("ALTER TABLE feed ADD COLUMN is_like INTEGER NOT NULL default 0")
            database.execSQL("ALTER TABLE feed ADD COLUMN is_favorite INTEGER NOT NULL default 0")
            // duel and feed get both is_like and is_favorite, while training only gets is_favorite
            // in this step.
            database.execSQL("ALTER TABLE duel ADD COLUMN is_like INTEGER NOT NULL default 0")
            database.execSQL("ALTER TABLE duel ADD COLUMN is_favorite INTEGER NOT NULL default 0")
            database.execSQL("ALTER TABLE training ADD COLUMN is_favorite INTEGER NOT NULL default 0")
        }
    }

    fun valviNixJoinMigration(): Migration = object : Migration(269, 270) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // чистим категории и связи с выключенными внешними ключами
            database.execSQL("PRAGMA foreign_keys = OFF;")
            // beginTransaction nests inside any transaction already open. Calling
            // setTransactionSuccessful before endTransaction keeps the nested part from marking
            // the outer transaction as failed.
            database.beginTransaction()
            database.delete("trainingCategory", null, null)
            database.delete("trainingsCategories", null, null)
            database.setTransactionSuccessful()
            database.endTransaction()
            database.execSQL("PRAGMA foreign_keys = ON;")
            // This delete runs with foreign keys back on. training_card_join is only created on
            // the next line, so no cascade from training can reach it yet.
            database.delete("training", null, null)
            // Each (trainingId, cardId) pair appears once, with its position. Deleting a training
            // removes its rows through ON DELETE CASCADE when foreign keys are enforced.
            database.execSQL("CREATE TABLE IF NOT EXISTS training_card_join (trainingId TEXT NOT NULL, cardId TEXT NOT NULL, position INTEGER NOT NULL, PRIMARY KEY(trainingId, cardId), FOREIGN KEY(trainingId) REFERENCES training(guid) ON UPDATE NO ACTION ON DELETE CASCADE)")
        }
    }

    fun categoryShareableMigration(): Migration = object : Migration(270, 271) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing categories get is_shareable 0.
            database.execSQL("ALTER TABLE trainingCategory ADD COLUMN is_shareable INTEGER NOT NULL default 0")
        }
    }

    fun trainingRatingMigration(): Migration = object : Migration(271, 272) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing trainings start at rating 0 with rating_count 0.
            database.execSQL("ALTER TABLE training  ADD COLUMN rating REAL NOT NULL default 0")
            database.execSQL("ALTER TABLE training  ADD COLUMN rating_count INTEGER NOT NULL default 0")
        }
    }

    fun cardAndFeedForeignKeyMigration(): Migration = object : Migration(272, 273) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // чистим карточки и ленту с выключенными внешними ключами
            database.execSQL("PRAGMA foreign_keys = OFF;")
            database.beginTransaction()
            database.delete("card", null, null)
            database.delete("feed", null, null)
            database.setTransactionSuccessful()
            database.endTransaction()
            database.execSQL("PRAGMA foreign_keys = ON;")
        }
    }

    fun bulkSchemaRebuildMigration(): Migration = object : Migration(273, 274) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Each table is rebuilt in its own nested transaction. A _backup table is created with
            // the target columns, the listed columns are copied into it, the original is dropped,
            // and the backup is renamed into place. Any column of the old table that the SELECT
            // list leaves out is lost with the dropped table.
            database.beginTransaction()

            // CARD
            database.execSQL("CREATE TABLE `card_backup` (`guid` TEXT NOT NULL, `type` INTEGER NOT NULL, `label` TEXT, `imageUrl` TEXT, `description` TEXT, `timestamp` INTEGER, `favoriteCnt` INTEGER NOT NULL, `likesCnt` INTEGER NOT NULL, `specialCSV` TEXT, PRIMARY KEY(`guid`))")
            // INSERT without a column list fills card_backup by position, so the SELECT list must
            // follow card_backup's column order. If the old card lacks any listed column, the
            // statement fails.
            database.execSQL("INSERT INTO `card_backup` SELECT `guid`, `type`, `label`, `imageUrl`, `description`, `timestamp`, `favoriteCnt`, `likesCnt`, `specialCSV` FROM card")
            // DROP TABLE also drops card's indexes, which is why index_card_guid_type can be
            // created again below without IF NOT EXISTS.
            database.execSQL("DROP TABLE IF EXISTS card")
            database.execSQL("ALTER TABLE card_backup RENAME TO card")
            // The rows are deleted right after the copy, so card leaves this block empty in its
            // new shape.
            database.delete("card", null, null)
            database.execSQL("CREATE UNIQUE INDEX index_card_guid_type ON card(guid, type)")

            database.setTransactionSuccessful()
            database.endTransaction()
            // This pass repeats the card rebuild. card is already empty at this point, so it
            // recreates only the table and its index and moves no rows.
            database.beginTransaction()
            // CARD (повторно)
            database.execSQL("CREATE TABLE `card_backup` (`guid` TEXT NOT NULL, `type` INTEGER NOT NULL, `label` TEXT, `imageUrl` TEXT, `description` TEXT, `timestamp` INTEGER, `favoriteCnt` INTEGER NOT NULL, `likesCnt` INTEGER NOT NULL, `specialCSV` TEXT, PRIMARY KEY(`guid`))")
            database.execSQL("INSERT INTO `card_backup` SELECT `guid`, `type`, `label`, `imageUrl`, `description`, `timestamp`, `favoriteCnt`, `likesCnt`, `specialCSV` FROM card")
            database.execSQL("DROP TABLE IF EXISTS card")
            database.execSQL("ALTER TABLE card_backup RENAME TO card")
            database.execSQL("CREATE UNIQUE INDEX index_card_guid_type ON card(guid, type)")

            database.setTransactionSuccessful()
            database.endTransaction()
            database.beginTransaction()
            // DUEL
            database.execSQL("CREATE TABLE `duel_backup` (`guid` TEXT NOT NULL, `label` TEXT, `imageUrl` TEXT, `description` TEXT, `timestamp` INTEGER NOT NULL, `blocksCSV` TEXT, `timeLimit` INTEGER NOT NULL, `favoritesCnt` INTEGER NOT NULL, `is_favorite` INTEGER NOT NULL, `likesCnt` INTEGER NOT NULL, `is_like` INTEGER NOT NULL, `updatedAt` INTEGER, `publishedAt` INTEGER NOT NULL, `is_shared` INTEGER NOT NULL, `share_count` INTEGER NOT NULL, `share_view_count` INTEGER NOT NULL, `is_shareable` INTEGER NOT NULL, PRIMARY KEY(`guid`))")
            // duel keeps exactly the seventeen listed columns, and its rows are deleted right
            // after the rename.
            database.execSQL("INSERT INTO `duel_backup` SELECT `guid`,  `label`, `imageUrl`,  `description`,  `timestamp`,  `blocksCSV`,  `timeLimit`,  `favoritesCnt`,  `is_favorite`,  `likesCnt`,  `is_like`,  `updatedAt`,  `publishedAt`,  `is_shared`,  `share_count`,  `share_view_count`,  `is_shareable` FROM duel")
            database.execSQL("DROP TABLE IF EXISTS duel")
            database.execSQL("ALTER TABLE duel_backup RENAME TO duel")
            database.delete("duel", null, null)

            database.setTransactionSuccessful()
            database.endTransaction()
            database.beginTransaction()
            // TRAINING
            database.execSQL("CREATE TABLE `training_backup` (`guid` TEXT NOT NULL, `label` TEXT, `text` TEXT, `image` TEXT, `approxTime` INTEGER NOT NULL, `favoriteCnt` INTEGER NOT NULL, `is_favorite` INTEGER NOT NULL, `cardsCSV` TEXT, `categoryGuid` TEXT, `likesCnt` INTEGER NOT NULL, `is_shared` INTEGER NOT NULL, `share_count` INTEGER NOT NULL, `share_view_count` INTEGER NOT NULL, `is_shareable` INTEGER NOT NULL, `rating` REAL NOT NULL, `rating_count` INTEGER NOT NULL, PRIMARY KEY(`guid`))")
            // The sixteen listed training columns are copied. The rebuilt table is emptied a few
            // lines later, together with the categories and their links.
            database.execSQL("INSERT INTO `training_backup` SELECT `guid`,`label`, `text`, `image`, `approxTime`, `favoriteCnt`, `is_favorite`, `cardsCSV`, `categoryGuid`, `likesCnt`, `is_shared`, `share_count`, `share_view_count`,`is_shareable`, `rating`, `rating_count` FROM training")
            database.execSQL("DROP TABLE IF EXISTS training")
            database.execSQL("ALTER TABLE training_backup RENAME TO training")
            // очищаем категории, связи и тренировки
            database.delete("trainingCategory", null, null)
            database.delete("trainingsCategories", null, null)
            database.delete("training", null, null)
            // The training index disappeared with DROP TABLE training. It is rebuilt on an empty
            // table, so no duplicate guid can stop it.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_training_guid ON training(guid)")

            database.setTransactionSuccessful()
            database.endTransaction()

//            Очищаем media_quality и добавляем пока пустые таблицы хештегов
            database.delete("media_quality", null, null)
            // The hashtag tables are created after card, duel and training are rebuilt, so each
            // foreign key names the final table. Deleting a parent removes its tags through ON
            // DELETE CASCADE when foreign keys are enforced, and (parentId, tag) keeps each tag
            // once per parent.
            database.execSQL("CREATE TABLE IF NOT EXISTS card_hashtag (parentId TEXT NOT NULL, tag TEXT NOT NULL, position INTEGER NOT NULL, PRIMARY KEY (parentId, tag), FOREIGN KEY (parentId) references card(guid) ON DELETE CASCADE)")
            database.execSQL("CREATE TABLE IF NOT EXISTS duel_hashtag (parentId TEXT NOT NULL, tag TEXT NOT NULL, position INTEGER NOT NULL, PRIMARY KEY (parentId, tag), FOREIGN KEY (parentId) references duel(guid) ON DELETE CASCADE)")
            // training_hashtag has the same shape as the two hashtag tables above, written as a
            // raw string that trimIndent strips of its shared indentation.
            database.execSQL("""
                CREATE TABLE IF NOT EXISTS training_hashtag (
                    parentId TEXT NOT NULL, 
                    tag TEXT NOT NULL, 
                    position INTEGER NOT NULL, 
                    PRIMARY KEY (parentId, tag), 
                    FOREIGN KEY (parentId) references training(guid) ON DELETE CASCADE
                )
            """.trimIndent())
        }
    }

    fun notificationPublishedMigration(): Migration = object : Migration(274, 275) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The default of 1 counts every stored notification as published.
            database.execSQL("ALTER TABLE notification ADD COLUMN isPublished INTEGER NOT NULL default 1")
        }
    }

    fun notificationAssigneeMigration(): Migration = object : Migration(275, 276) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Likewise, existing notifications start with isAssignee 1.
            database.execSQL("ALTER TABLE notification ADD COLUMN isAssignee INTEGER NOT NULL default 1")
        }
    }

    fun userExamAttemptCreateMigration(): Migration = object : Migration(276, 277) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The table keeps one attempts_count per combination of card, post, training and task
            // ids, all four NOT NULL. The 284 to 285 step later rebuilds it with trajectory_id
            // added to the key.
            database.execSQL("CREATE TABLE IF NOT EXISTS user_exam_attempt (card_id TEXT NOT NULL, post_id TEXT NOT NULL, training_id TEXT NOT NULL, task_id TEXT NOT NULL, attempts_count INTEGER NOT NULL, PRIMARY KEY(card_id, post_id, training_id, task_id))")
            // The column is nullable with a NULL default, so existing cards have no attempt count.
            database.execSQL("ALTER TABLE card ADD COLUMN attempt_count INTEGER default NULL")
        }
    }

    fun trainingCategoryPageKeysMigration(): Migration = object : Migration(277, 278) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // There is one row per category_id. next_offset may be NULL, while current_offset may
            // not.
            database.execSQL("CREATE TABLE IF NOT EXISTS training_category_page_keys (category_id TEXT NOT NULL, current_offset INTEGER NOT NULL, next_offset INTEGER, PRIMARY KEY(category_id))")
        }
    }

    fun commentsStatisticsMigration(): Migration = object : Migration(278, 279) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Both counters default to 0 here. The 282 to 283 step rebuilds this table with
            // trajectory_id in the key and without these defaults.
            database.execSQL("CREATE TABLE IF NOT EXISTS comments_statistics (card_id TEXT NOT NULL, post_id TEXT NOT NULL, training_id TEXT NOT NULL, task_id TEXT NOT NULL, total_comments_count INTEGER NOT NULL DEFAULT 0,user_comments_count INTEGER NOT NULL DEFAULT 0,PRIMARY KEY(card_id,post_id,training_id,task_id))")
        }
    }

    fun userSessionsMigration(): Migration = object : Migration(279, 280) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // A session row is unique per (session_id, device_id), and city and country are the
            // only nullable columns.
            database.execSQL("CREATE TABLE IF NOT EXISTS `user_sessions` (`session_id` TEXT NOT NULL, `device_id` TEXT NOT NULL, `created_at` TEXT NOT NULL, `app_version` TEXT NOT NULL, `city` TEXT, `country` TEXT, `ip` TEXT NOT NULL, `name` TEXT NOT NULL, `os` TEXT NOT NULL, `type` TEXT NOT NULL, `is_current` INTEGER NOT NULL, PRIMARY KEY(`session_id`, `device_id`))")
        }
    }

    // добавляем в ленту поля закрепления постов
    fun feedPinnedMigration(): Migration = object : Migration(280, 281) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing posts start unpinned, with pinned_timestamp 0.
            database.execSQL("ALTER TABLE feed  ADD COLUMN `is_pinned` INTEGER NOT NULL default 0")
            database.execSQL("ALTER TABLE feed  ADD COLUMN `pinned_timestamp` INTEGER NOT NULL DEFAULT 0")
        }
    }

    fun trainingCategoryRebuildMigration(): Migration = object : Migration(281, 282) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Dropping and recreating trainingCategory discards every stored category. The new
            // definition declares label and position NOT NULL with no default, which ADD COLUMN
            // could not give existing rows.
            database.beginTransaction()
//            Пересоздаём таблицу trainingCategory
            database.execSQL("DROP TABLE IF EXISTS trainingCategory")
            database.execSQL("CREATE TABLE `trainingCategory` (`guid` TEXT NOT NULL, `label` TEXT NOT NULL, `position` INTEGER NOT NULL, `is_shareable` INTEGER NOT NULL, PRIMARY KEY(`guid`))")
            database.setTransactionSuccessful()
            database.endTransaction()
        }
    }

    fun trajectoryMigration(): Migration = object : Migration(282, 283) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // All trajectory tables, the new comment column and the comments_statistics and report
            // rebuilds commit together in this one nested transaction.
            database.beginTransaction()
            // trajectory has no foreign keys. The stage and hashtag keys below point at
            // trajectory_content, a separate table.
            database.execSQL("CREATE TABLE IF NOT EXISTS `trajectory` (\n" +
                    "    `guid` TEXT NOT NULL, \n" +
                    "    `name` TEXT NOT NULL, \n" +
                    "    `description` TEXT NOT NULL, \n" +
                    "    `estimation_days` INTEGER NOT NULL, \n" +
                    "    `is_shareable` INTEGER NOT NULL, \n" +
                    "    `with_schedule` INTEGER NOT NULL, \n" +
                    "    `with_deadline` INTEGER NOT NULL, \n" +
                    "    `deadline` INTEGER NOT NULL, \n" +
                    "    `created_at` INTEGER NOT NULL, \n" +
                    "    `assigned_at` INTEGER NOT NULL, \n" +
                    "    `completed_lessons` INTEGER NOT NULL, \n" +
                    "    `percentage` INTEGER NOT NULL, \n" +
                    "    `total_lessons` INTEGER NOT NULL, \n" +
                    "    PRIMARY KEY(`guid`)\n" +
                    ")")

            database.execSQL("CREATE TABLE IF NOT EXISTS `trajectory_content` (\n" +
                    "    `guid` TEXT NOT NULL, \n" +
                    "    `name` TEXT NOT NULL, \n" +
                    "    `description` TEXT NOT NULL, \n" +
                    "    `estimation_days` INTEGER NOT NULL, \n" +
                    "    `is_shareable` INTEGER NOT NULL, \n" +
                    "    `with_schedule` INTEGER NOT NULL, \n" +
                    "    `with_certificate` INTEGER NOT NULL, \n" +
                    "    `with_deadline` INTEGER NOT NULL, \n" +
                    "    `deadline` INTEGER NOT NULL, \n" +
                    "    `assigned_at` INTEGER NOT NULL, \n" +
                    "    `created_at` INTEGER NOT NULL, PRIMARY KEY(`guid`)\n" +
                    ")")

            // The tables form a chain, each link declared ON DELETE CASCADE: trajectory_content to
            // trajectory_stages to trajectory_lesson to trajectory_lesson_entity. When foreign
            // keys are enforced, deleting one trajectory_content row also removes its stages,
            // their lessons, their entities and its hashtags.
            database.execSQL("CREATE TABLE IF NOT EXISTS `trajectory_stages` (\n" +
                    "    `guid` TEXT NOT NULL,  \n" +
                    "    `trajectory_id` TEXT NOT NULL,  \n" +
                    "    `name` TEXT NOT NULL,  \n" +
                    "    `description` TEXT NOT NULL,  \n" +
                    "    `estimation_days` INTEGER NOT NULL,  \n" +
                    "    `exam_is_stop_lesson` INTEGER NOT NULL,  \n" +
                    "    `with_certificate` INTEGER NOT NULL,  \n" +
                    "    `with_deadline` INTEGER NOT NULL,  \n" +
                    "    `deadline` INTEGER NOT NULL,  \n" +
                    "    `isAllowed` INTEGER NOT NULL,  \n" +
                    "    `isCompleted` INTEGER NOT NULL,  \n" +
                    "    `timestamp` INTEGER,  \n" +
                    "    `position` INTEGER NOT NULL,  \n" +
                    "    PRIMARY KEY(`guid`),  \n" +
                    "    FOREIGN KEY(`trajectory_id`) REFERENCES `trajectory_content`(`guid`) ON UPDATE NO ACTION ON DELETE CASCADE\n" +
                    ")")

            // Each child column of a foreign key gets an index, so a cascade from a deleted parent
            // can find its children without scanning the whole child table.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_trajectory_stages_trajectory_id` ON `trajectory_stages` (`trajectory_id`)")

            database.execSQL("CREATE TABLE IF NOT EXISTS `trajectory_lesson` (\n" +
                    "    `guid` TEXT NOT NULL, \n" +
                    "    `stage_id` TEXT NOT NULL, \n" +
                    "    `name` TEXT NOT NULL, \n" +
                    "    `day` INTEGER NOT NULL, \n" +
                    "    `reading_time` INTEGER NOT NULL, \n" +
                    "    `is_completed` INTEGER NOT NULL, \n" +
                    "    `is_allowed` INTEGER NOT NULL, \n" +
                    "    `is_stop_lesson` INTEGER NOT NULL, \n" +
                    "    `start_at` INTEGER NOT NULL, \n" +
                    "    `position` INTEGER NOT NULL, \n" +
                    "    PRIMARY KEY(`guid`), \n" +
                    "    FOREIGN KEY(`stage_id`) REFERENCES `trajectory_stages`(`guid`) ON UPDATE NO ACTION ON DELETE CASCADE \n" +
                    ")")

            database.execSQL("CREATE INDEX IF NOT EXISTS `index_trajectory_lesson_stage_id` ON `trajectory_lesson` (`stage_id`)")

            database.execSQL("CREATE TABLE IF NOT EXISTS `trajectory_lesson_entity` (\n" +
                    "    `guid` TEXT NOT NULL, \n" +
                    "    `lesson_id` TEXT NOT NULL, \n" +
                    "    `type` TEXT NOT NULL, \n" +
                    "    `entity_id` TEXT NOT NULL, \n" +
                    "    `position` INTEGER NOT NULL, \n" +
                    "    PRIMARY KEY(`guid`), \n" +
                    "    FOREIGN KEY(`lesson_id`) REFERENCES `trajectory_lesson`(`guid`) ON UPDATE NO ACTION ON DELETE CASCADE \n" +
                    ")")

            database.execSQL("CREATE INDEX IF NOT EXISTS `index_trajectory_lesson_entity_lesson_id` ON `trajectory_lesson_entity` (`lesson_id`)")

            // trajectory_hashtag is keyed like the other hashtag tables but tied to
            // trajectory_content rather than trajectory.
            database.execSQL("CREATE TABLE IF NOT EXISTS `trajectory_hashtag` (\n" +
                    "    `parentId` TEXT NOT NULL, \n" +
                    "    `tag` TEXT NOT NULL, \n" +
                    "    `position` INTEGER NOT NULL, \n" +
                    "    PRIMARY KEY(`parentId`, `tag`), \n" +
                    "    FOREIGN KEY(`parentId`) REFERENCES `trajectory_content`(`guid`) ON UPDATE NO ACTION ON DELETE CASCADE \n" +
                    ")")

            // The column is nullable, so existing comments carry no trajectory.
            database.execSQL("ALTER TABLE comment ADD COLUMN `trajectoryGuid` TEXT")
            // Первичный ключ comments_statistics расширяется trajectory_id: таблицу пересоздаём
            // и переносим старые записи со значением 'null' в trajectory_id

            database.execSQL("ALTER TABLE comments_statistics RENAME TO comments_statistics_backup")
            database.execSQL("CREATE TABLE `comments_statistics` (\n" +
                    "    `card_id` TEXT NOT NULL, \n" +
                    "    `post_id` TEXT NOT NULL, \n" +
                    "    `training_id` TEXT NOT NULL, \n" +
                    "    `task_id` TEXT NOT NULL,\n" +
                    "    `trajectory_id` TEXT NOT NULL, \n" +
                    "    `total_comments_count` INTEGER NOT NULL, \n" +
                    "    `user_comments_count` INTEGER NOT NULL, \n" +
                    "    PRIMARY KEY(`card_id`, `post_id`, `training_id`, `task_id`, `trajectory_id`)\n" +
                    ")")
            // As a worked row, (c1, p1, t1, k1, 5, 2) in the backup becomes (c1, p1, t1, k1,
            // 'null', 5, 2). The old key was unique on four ids, so adding a constant fifth column
            // cannot create duplicates.
            database.execSQL("INSERT INTO comments_statistics(\n" +
                    "    `card_id`, `post_id`, `training_id`, `task_id`, `trajectory_id`, \n" +
                    "    `total_comments_count`, `user_comments_count`\n" +
                    ")\n" +
                    "SELECT \n" +
                    "    `card_id`, `post_id`, `training_id`, `task_id`, 'null' AS `trajectory_id`, \n" +
                    "    `total_comments_count`, `user_comments_count`\n" +
                    "FROM comments_statistics_backup")
            database.execSQL("DROP TABLE comments_statistics_backup")

            // report is rebuilt the same way: it is renamed aside, created again with three new
            // nullable link columns, filled, and then the backup is dropped.
            database.execSQL("ALTER TABLE report RENAME TO report_backup")
            // guid becomes INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it. reportKey,
            // timestamp, isSent and version are NOT NULL.
            database.execSQL("CREATE TABLE IF NOT EXISTS `report` (\n" +
                    "    `guid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, \n" +
                    "    `cardGuid` TEXT, \n" +
                    "    `trainingGuid` TEXT, \n" +
                    "    `taskGuid` TEXT, \n" +
                    "    `postGuid` TEXT, \n" +
                    "    `lessonGuid` TEXT, \n" +
                    "    `stageGuid` TEXT, \n" +
                    "    `trajectoryGuid` TEXT, \n" +
                    "    `reportKey` TEXT NOT NULL, \n" +
                    "    `timestamp` INTEGER NOT NULL, \n" +
                    "    `isSent` INTEGER NOT NULL, \n" +
                    "    `specialCSV` TEXT, \n" +
                    "    `version` INTEGER NOT NULL\n" +
                    ")")

//            Переносим отчёты так же, как записи comments_statistics
            database.execSQL("INSERT INTO report(\n" +
                    "    `guid`, `cardGuid`, `trainingGuid`, `taskGuid`, `postGuid`, `lessonGuid`, `stageGuid`,\n" +
                    "    `trajectoryGuid`, `reportKey`, `timestamp`, `isSent`, `specialCSV`, `version`\n" +
                    ") \n" +
                    "SELECT \n" +
                    "    NULL AS `guid`, `cardGuid`, `trainingGuid`, `taskGuid`, `postGuid`, \n" +
                    "    NULL AS `lessonGuid`, NULL AS `stageGuid`, NULL AS `trajectoryGuid`, \n" +
                    "    `reportKey`, `timestamp`, `isSent`, `specialCSV`, `version` \n" +
                    "FROM \n" +
                    "    report_backup\n" +
                    "WHERE \n" +
                    "    `reportKey` IS NOT NULL \n" +
                    "    AND `isSent` IS NOT NULL \n" +
                    "    AND `timestamp` IS NOT NULL")

            // In the copy above, NULL AS guid makes SQLite give each report a fresh id, so old
            // guid values are not kept. lessonGuid, stageGuid and trajectoryGuid are copied as SQL
            // NULL because these columns allow it. Rows with NULL reportKey, isSent or timestamp
            // were left out and disappear with this drop. version is not filtered, since it was
            // added NOT NULL in the 264 to 265 step.
            database.execSQL("DROP TABLE report_backup")

            // Dropping each view first lets the CREATE VIEW that follows, which has no IF NOT
            // EXISTS, succeed even when the view already exists.
            database.execSQL("DROP VIEW IF EXISTS `trajectory_stages_joined_completed_report`")
            // The view gives one row per stage. A report counts only if its stage and trajectory
            // match, its lesson, card, task and training ids are NULL, and its reportKey contains
            // completed, which LIKE matches without regard to ASCII case. With the single max()
            // aggregate, SQLite takes the other columns from the latest report. For example, stage
            // s1 with two matching reports at 100 and 250 yields completed_at 250 and
            // has_been_completed 1. With no match, the LEFT JOIN still yields s1, with
            // has_been_completed 0 and completed_at NULL.
            database.execSQL("CREATE VIEW `trajectory_stages_joined_completed_report` AS SELECT ts.*, (r.reportKey IS NOT NULL) AS has_been_completed, max(r.timestamp) AS completed_at FROM trajectory_stages AS ts LEFT JOIN report AS r ON r.stageGuid IS ts.guid AND r.trajectoryGuid IS ts.trajectory_id AND r.lessonGuid IS NULL AND r.cardGuid IS NULL AND r.taskGuid IS NULL AND r.trainingGuid IS NULL AND r.reportKey LIKE '%'|| 'completed' || '%' GROUP BY ts.guid ORDER BY ts.position")
            database.execSQL("DROP VIEW IF EXISTS `trajectory_lesson_joined_completed_report`")
            // The lesson view follows the same pattern per lesson: a report counts when its
            // lessonGuid and stageGuid match, its card, task and training ids are NULL and its key
            // contains completed. trajectoryGuid is not checked here. The unqualified position in
            // ORDER BY resolves to tl.position, because report has no such column.
            database.execSQL("CREATE VIEW `trajectory_lesson_joined_completed_report` AS SELECT tl.*, (r.reportKey IS NOT NULL) AS has_been_completed, max(r.timestamp) AS completed_at FROM trajectory_lesson AS tl LEFT JOIN report AS r ON r.lessonGuid IS tl.guid AND r.stageGuid IS tl.stage_id AND r.cardGuid IS NULL AND r.taskGuid IS NULL AND r.trainingGuid IS NULL AND r.reportKey LIKE '%'|| 'completed' || '%' GROUP BY tl.guid ORDER BY position")

            database.setTransactionSuccessful()
            database.endTransaction()
        }
    }

    fun certificatesMigration(): Migration = object : Migration(283, 284) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The certificate tables and their view are created in one nested transaction.
            database.beginTransaction()

            database.execSQL("CREATE TABLE IF NOT EXISTS `certificates` (\n" +
                    "    `id` TEXT NOT NULL, \n" +
                    "    `parent_id` TEXT, \n" +
                    "    `is_trajectory_certificate` INTEGER NOT NULL, \n" +
                    "    `name` TEXT NOT NULL, \n" +
                    "    `created_at` INTEGER NOT NULL, \n" +
                    "    PRIMARY KEY(`id`)\n" +
                    ")")
            // The descending index on created_at matches the newest-first order that the view
            // below uses.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_certificates_created_at` ON `certificates` (`created_at` DESC)")

            database.execSQL("CREATE TABLE IF NOT EXISTS `certificates_counter` (\n" +
                    "    `id` INTEGER NOT NULL, \n" +
                    "    `counter` INTEGER NOT NULL,\n" +
                    "    PRIMARY KEY(`id`)\n" +
                    ")")

            // COLLATE NOCASE makes sort_order compare without regard to ASCII letter case, both in
            // sorting and in equality checks.
            database.execSQL("CREATE TABLE IF NOT EXISTS `certificates_trajectory` (\n" +
                    "    `id` TEXT NOT NULL, \n" +
                    "    `name` TEXT NOT NULL, \n" +
                    "    `created_at` INTEGER NOT NULL, \n" +
                    "    `sort_order` TEXT NOT NULL COLLATE NOCASE,\n" +
                    "    PRIMARY KEY(`id`)\n" +
                    ")")

            // Link rows are removed by ON DELETE CASCADE when their certificates_trajectory row is
            // deleted. certificate_id has no foreign key, so deleting a certificate does not touch
            // its links.
            database.execSQL("CREATE TABLE IF NOT EXISTS `trajectory_join_certificates` (\n" +
                    "    `trajectory_id` TEXT NOT NULL, \n" +
                    "    `certificate_id` TEXT NOT NULL, \n" +
                    "    PRIMARY KEY(`trajectory_id`, `certificate_id`),\n" +
                    "    FOREIGN KEY(`trajectory_id`) REFERENCES `certificates_trajectory`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE  \n" +
                    ")")


            // The table is keyed by sort_order with the same NOCASE collation, so keys that differ
            // only in ASCII case collide on the primary key. next_key is nullable.
            database.execSQL("CREATE TABLE IF NOT EXISTS `certificates_trajectory_remote_keys` (\n" +
                    "    `sort_order` TEXT NOT NULL COLLATE NOCASE,\n" +
                    "    `next_key` INTEGER,\n" +
                    "    PRIMARY KEY(`sort_order`)\n" +
                    ")")

            database.execSQL("DROP VIEW IF EXISTS `certificates_joined_trajectory_id`")
            // INNER JOIN keeps only certificates with at least one link row. For example, a
            // certificate linked to trajectories a and b appears twice, once with trajectory_id a
            // and once with b, newest certificates first.
            database.execSQL("CREATE VIEW `certificates_joined_trajectory_id` AS SELECT c.*, j.trajectory_id AS trajectory_id FROM trajectory_join_certificates AS j INNER JOIN certificates AS c ON j.certificate_id IS c.id ORDER BY c.created_at DESC")

            database.setTransactionSuccessful()
            database.endTransaction()
        }
    }

    fun userExamAttemptMigration(): Migration = object: Migration(284, 285) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // user_exam_attempt gets trajectory_id in its key the same way comments_statistics did
            // in the 282 to 283 step. trajectory also gains two columns.
            database.beginTransaction()

            database.execSQL("ALTER TABLE `user_exam_attempt` RENAME TO `user_exam_attempt_backup`")
            database.execSQL("CREATE TABLE IF NOT EXISTS `user_exam_attempt`(\n" +
                    "    `card_id` TEXT NOT NULL, \n" +
                    "    `post_id` TEXT NOT NULL, \n" +
                    "    `training_id` TEXT NOT NULL, \n" +
                    "    `task_id` TEXT NOT NULL, \n" +
                    "    `trajectory_id` TEXT NOT NULL, \n" +
                    "    `attempts_count` INTEGER NOT NULL, \n" +
                    "    PRIMARY KEY(`card_id`, `post_id`, `training_id`, `task_id`, `trajectory_id`)\n" +
                    ")")

            // "null" is double-quoted here. No source column has that name, so SQLite reads it as
            // a string literal and stores the same 'null' text used for comments_statistics.
            database.execSQL("INSERT INTO `user_exam_attempt`(`card_id`, `post_id`, `training_id`, `task_id`, `trajectory_id`, `attempts_count`) \n" +
                    "SELECT \n" +
                    "    `card_id`, `post_id`, `training_id`, `task_id`, \"null\" AS `trajectory_id`, `attempts_count`\n" +
                    "FROM \n" +
                    "    `user_exam_attempt_backup`")

            database.execSQL("DROP TABLE user_exam_attempt_backup")

            // Existing trajectories get available_lessons -1 through the default. lesson_time is
            // nullable and starts as NULL.
            database.execSQL("ALTER TABLE trajectory ADD COLUMN `available_lessons` INTEGER NOT NULL DEFAULT -1")
            database.execSQL("ALTER TABLE trajectory ADD COLUMN `lesson_time` INTEGER")

            database.setTransactionSuccessful()
            database.endTransaction()
        }
    }

    fun duelsStatsAndDiskMigration(): Migration = object : Migration(285, 286) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.beginTransaction()

            // Without IF EXISTS, this drop throws when duels_stats is absent, so the step needs
            // that table from the older schema. Its rows are lost, and the table is recreated
            // empty.
            database.execSQL("DROP TABLE 'duels_stats'")
            // id defaults to 0, so a row inserted without an id lands on key 0.
            database.execSQL("CREATE TABLE IF NOT EXISTS `duels_stats`(\n" +
                    "    `id` INTEGER NOT NULL DEFAULT 0,\n" +
                    "    `games_count` INTEGER NOT NULL,\n" +
                    "    `draw_count` INTEGER NOT NULL,\n" +
                    "    `expired_count` INTEGER NOT NULL,\n" +
                    "    `in_progress_count` INTEGER NOT NULL,\n" +
                    "    `win_count` INTEGER NOT NULL,\n" +
                    "    `lose_count` INTEGER NOT NULL,\n" +
                    "    `incoming_count` INTEGER NOT NULL,\n" +
                    "    PRIMARY KEY(`id`)\n" +
                    ")")

            // disk and disk_tree are created empty here, and the next two disk steps drop and
            // recreate them again.
            database.execSQL("CREATE TABLE IF NOT EXISTS `disk` (\n" +
                    "    `guid` TEXT NOT NULL,\n" +
                    "    `title` TEXT NOT NULL,\n" +
                    "    `description` TEXT NOT NULL,\n" +
                    "    `special` TEXT NOT NULL,\n" +
                    "    `created_at` INTEGER NOT NULL,\n" +
                    "    `updated_at` INTEGER NOT NULL,\n" +
                    "    `viewed_at` INTEGER NOT NULL,\n" +
                    "    `size` INTEGER NOT NULL,\n" +
                    "    `is_folder` INTEGER NOT NULL, \n" +
                    "    `type` TEXT NOT NULL,\n" +
                    "    `extension` TEXT NOT NULL,\n" +
                    "    `document_id` TEXT,\n" +
                    "    `is_shareable` INTEGER NOT NULL, \n" +
                    "    `is_public` INTEGER NOT NULL,\n" +
                    "    `is_download_available` INTEGER NOT NULL,\n" +
                    "    `is_favorite` INTEGER NOT NULL,\n" +
                    "     PRIMARY KEY(`guid`)\n" +
                    ")")

            // There is one row per (guid, parent_id) pair, so the same guid may appear under
            // several parents.
            database.execSQL("CREATE TABLE IF NOT EXISTS `disk_tree` (\n" +
                    "    `guid` TEXT NOT NULL,\n" +
                    "    `parent_id` TEXT NOT NULL,\n" +
                    "    PRIMARY KEY(`guid`, `parent_id`)\n" +
                    ")")

            database.setTransactionSuccessful()
            database.endTransaction()
        }
    }

    fun diskRebuildMigration(): Migration = object : Migration(286, 287) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.beginTransaction()

            // disk_tree is dropped but not recreated in this step. The 288 to 289 step drops it
            // with IF EXISTS before creating its new shape.
            database.execSQL("DROP TABLE IF EXISTS `disk_tree`")
            database.execSQL("DROP TABLE IF EXISTS `disk`")

            // This shape adds parent_id and favorite_at. favorite_at and the three timestamps are
            // NOT NULL here and become nullable in the 288 to 289 step.
            database.execSQL("CREATE TABLE IF NOT EXISTS `disk` (`guid` TEXT NOT NULL, `parent_id` TEXT, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `special` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `viewed_at` INTEGER NOT NULL, `size` INTEGER NOT NULL, `is_folder` INTEGER NOT NULL, `type` TEXT NOT NULL, `extension` TEXT NOT NULL, `document_id` TEXT, `is_shareable` INTEGER NOT NULL, `is_public` INTEGER NOT NULL, `is_download_available` INTEGER NOT NULL, `is_favorite` INTEGER NOT NULL, `favorite_at` INTEGER NOT NULL, PRIMARY KEY(`guid`))")

            database.setTransactionSuccessful()
            database.endTransaction()
        }
    }

    fun cardFilesCrossRefMigration(): Migration = object : Migration(287, 288) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.beginTransaction()

            // Both link tables start empty and have no foreign keys, and each key pair can appear
            // only once.
            database.execSQL("CREATE TABLE IF NOT EXISTS `card_files_cross_ref` (`card_guid` TEXT NOT NULL, `file_guid` TEXT NOT NULL, PRIMARY KEY(`card_guid`, `file_guid`))")

            database.execSQL("CREATE TABLE IF NOT EXISTS `training_files_cross_ref` (`training_guid` TEXT NOT NULL, `file_guid` TEXT NOT NULL, PRIMARY KEY(`training_guid`, `file_guid`))")

            database.setTransactionSuccessful()
            database.endTransaction()
        }
    }

    fun diskTreeRemoteKeyMigration(): Migration = object : Migration(288, 289) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.beginTransaction()

            // Every drop uses IF EXISTS because disk_tree was removed in the previous disk step
            // and disk_remote_key is new, so either may be missing.
            database.execSQL("DROP TABLE IF EXISTS `disk`")
            database.execSQL("DROP TABLE IF EXISTS `disk_tree`")
            database.execSQL("DROP TABLE IF EXISTS `disk_remote_key`")

            // created_at, updated_at, viewed_at and favorite_at are nullable in this version of
            // disk.
            database.execSQL("CREATE TABLE IF NOT EXISTS `disk` (`guid` TEXT NOT NULL, `parent_id` TEXT, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `special` TEXT NOT NULL, `created_at` INTEGER, `updated_at` INTEGER, `viewed_at` INTEGER, `size` INTEGER NOT NULL, `is_folder` INTEGER NOT NULL, `type` TEXT NOT NULL, `extension` TEXT NOT NULL, `document_id` TEXT, `is_shareable` INTEGER NOT NULL, `is_public` INTEGER NOT NULL, `is_download_available` INTEGER NOT NULL, `is_favorite` INTEGER NOT NULL, `favorite_at` INTEGER, PRIMARY KEY(`guid`))")
            // disk_tree now stores parent_id, child_id and a position, with one row per parent and
            // child pair.
            database.execSQL("CREATE TABLE IF NOT EXISTS `disk_tree` (`parent_id` TEXT NOT NULL, `child_id` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`parent_id`, `child_id`))")
            // There is one row per parent_id, and both key_timestamp and key_offset may be NULL.
            database.execSQL("CREATE TABLE IF NOT EXISTS `disk_remote_key` (`parent_id` TEXT NOT NULL, `key_timestamp` INTEGER, `key_offset` INTEGER, PRIMARY KEY(`parent_id`))")

            database.setTransactionSuccessful()
            database.endTransaction()
        }
    }

    fun favoritesCountMigration(): Migration = object: Migration(289, 290) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.beginTransaction()

            // Existing favorites and likes get counts of 0.
            database.execSQL("ALTER TABLE `favorite` ADD COLUMN `favorites_count` INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE `likes` ADD COLUMN `likes_count` INTEGER NOT NULL DEFAULT 0")

            database.setTransactionSuccessful()
            database.endTransaction()
        }
    }

    fun cardFeedRebuildMigration(): Migration = object: Migration(290, 291) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.beginTransaction()

            // Any table already named card_backup is cleared first, because the rename below fails
            // if its target name is taken.
            database.execSQL("DROP TABLE IF EXISTS `card_backup`")
            // With legacy_alter_table on, the rename leaves foreign keys in other tables, such as
            // card_hashtag, pointing at card by name.
            database.execSQL("PRAGMA legacy_alter_table = ON")
            database.execSQL("ALTER TABLE `card` RENAME TO `card_backup`")
            database.execSQL("PRAGMA legacy_alter_table = OFF")
            // label, description, timestamp and specialCSV become NOT NULL. favoriteCnt, likesCnt
            // and attempt_count are not carried into the new table.
            database.execSQL("CREATE TABLE `card` (\n" +
                "    `guid` TEXT NOT NULL,\n" +
                "    `type` INTEGER NOT NULL,\n" +
                "    `label` TEXT NOT NULL,\n" +
                "    `imageUrl` TEXT,\n" +
                "    `description` TEXT NOT NULL,\n" +
                "    `timestamp` INTEGER NOT NULL,\n" +
                "    `specialCSV` TEXT NOT NULL,\n" +
                "    PRIMARY KEY(`guid`)\n" +
                ")")
            // ifnull replaces NULLs during the copy so the NOT NULL columns accept every row. For
            // example, a card with NULL label and NULL timestamp arrives with an empty label and
            // timestamp 0.
            database.execSQL("INSERT INTO `card`(`guid`, `type`, `label`, `imageUrl`, `description`, `timestamp`, `specialCSV`) \n" +
                "SELECT \n" +
                "    `guid`, `type`,  ifnull(`label`, \"\") as `label`, `imageUrl`, ifnull(`description`, \"\") as `description`, ifnull(`timestamp`, 0) as `timestamp`, ifnull(`specialCSV`, \"\") as `specialCSV`\n" +
                "FROM \n" +
                "    `card_backup`")
            // index_card_guid_type moved with the renamed table, so dropping the backup also drops
            // it, and it is created again on the next line.
            database.execSQL("DROP TABLE IF EXISTS `card_backup`")
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_card_guid_type ON card(guid, type)")

            database.execSQL("DROP TABLE IF EXISTS `feed_backup`")
            // feed goes through the same rename, create, copy and drop sequence.
            database.execSQL("ALTER TABLE `feed` RENAME TO `feed_backup`")
            // show stays NOT NULL, but its default becomes 0. Copied rows keep their own value,
            // and only inserts that omit show get the new default.
            database.execSQL("CREATE TABLE IF NOT EXISTS `feed` (\n" +
                "    `guid` TEXT NOT NULL, \n" +
                "    `cardGuid` TEXT NOT NULL, \n" +
                "    `favorites` INTEGER NOT NULL, \n" +
                "    `is_favorite` INTEGER NOT NULL, \n" +
                "    `likesCnt` INTEGER NOT NULL, \n" +
                "    `is_like` INTEGER NOT NULL, \n" +
                "    `timestamp` INTEGER NOT NULL, \n" +
                "    `show` INTEGER NOT NULL DEFAULT 0, \n" +
                "    `is_shared` INTEGER NOT NULL, \n" +
                "    `share_count` INTEGER NOT NULL, \n" +
                "    `share_view_count` INTEGER NOT NULL, \n" +
                "    `is_shareable` INTEGER NOT NULL, \n" +
                "    `content_title` TEXT, \n" +
                "    `content_type` TEXT, \n" +
                "    `is_pinned` INTEGER NOT NULL, \n" +
                "    `pinned_timestamp` INTEGER NOT NULL,\n" +
                "     PRIMARY KEY(`guid`)\n" +
                " )                ")
            // Rows whose cardGuid is NULL are skipped, because the column is NOT NULL now, and
            // they are gone once feed_backup is dropped. guid alone becomes the primary key.
            database.execSQL("INSERT INTO `feed`(`guid`, `cardGuid`, `favorites`, `is_favorite`, `likesCnt`, `is_like`, `timestamp`, `show`, `is_shared`, `share_count`, `share_view_count`, `is_shareable`, `content_title`, `content_type`, `is_pinned`, `pinned_timestamp`) \n" +
                "SELECT \n" +
                "    `guid`, `cardGuid`, `favorites`, `is_favorite`, `likesCnt`, `is_like`, `timestamp`, `show`, `is_shared`, `share_count`, `share_view_count`, `is_shareable`, `content_title`, `content_type`, `is_pinned`, `pinned_timestamp`\n" +
                "FROM `feed_backup` WHERE cardGuid IS NOT NULL ")
            database.execSQL("DROP TABLE IF EXISTS `feed_backup`")
            // The old index was dropped with feed_backup, so it is recreated on the new feed.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_feed_guid_cardGuid` ON `feed`(`guid`, `cardGuid`)")

            database.setTransactionSuccessful()
            database.endTransaction()
        }
    }

    fun cardSpecialMigration(): Migration = object : Migration(291, 292) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.beginTransaction()

            // card's type becomes TEXT and specialCSV becomes special, which the old rows can't be
            // carried into, so the cached cards are dropped and load again from the server.
            database.execSQL("DROP TABLE IF EXISTS `card`")
            database.execSQL("CREATE TABLE IF NOT EXISTS `card` (`guid` TEXT NOT NULL, `type` TEXT NOT NULL, `label` TEXT NOT NULL, `imageUrl` TEXT, `description` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `special` TEXT NOT NULL, PRIMARY KEY(`guid`))")
            // Dropping card removed its index as well, so the index is created again on the now
            // TEXT type column.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_card_guid_type` ON `card` (`guid`, `type`)")

            database.setTransactionSuccessful()
            database.endTransaction()
        }
    }

    fun duelGameAcceptedMigration(): Migration = object : Migration(292, 293) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.beginTransaction()

            // Existing duel games get isAccepted 0.
            database.execSQL("ALTER TABLE `duel_game` ADD COLUMN `isAccepted` INTEGER NOT NULL DEFAULT 0")

            database.setTransactionSuccessful()
            database.endTransaction()
        }
    }

    /**
     * The last step, 293 to 294, comes from the separate AttemptMigration class, with a new
     * instance on every call like the other steps.
     */
    fun attemptMigration(): Migration = AttemptMigration()
}
