/*
 * Builds lookup tables that turn enum constants into small, dense case numbers. Each table is an
 * int array sized to its enum's values().length and indexed by a constant's ordinal(). The static
 * block writes 1, 2, 3 and so on into the slots of the listed constants, in the order written, and
 * every other slot keeps the default 0. A switch that reads table[constant.ordinal()] can then
 * branch on these fixed numbers instead of on the ordinals. All seven tables are created and
 * filled once, when the class is first initialized, and every write uses the same
 * one-try-per-entry pattern.
 */
package app.action;

import com.google.protobuf.GeneratedMessageLite;

// Ordinal lookup tables for the switches over the log message enums.
class EnumSwitchMaps {
    /**
     * Indexed by GameEvent.ActionInfoCase ordinals, holding cases 1 to 7. This table is created in
     * its own declaration, which runs before the static block because static initializers run in
     * textual order, so it already exists when the block starts writing into it.
     */
    static final int[] $SwitchMap$app$core$common$action$SagaGameActionLog$ActionInfoCase = new int[GameEvent.ActionInfoCase.values().length];
    /**
     * Indexed by GameEvent2.InfoCase ordinals, holding cases 1 to 4. Like the five tables after
     * it, this blank final is assigned exactly once inside the static block, just before its
     * entries are written, and the language forbids reading it before that assignment.
     */
    static final int[] $SwitchMap$app$core$common$action$SessionLog$InfoCase;
    /**
     * Indexed by UserAction.ActionCase ordinals, holding cases 1 to 6.
     */
    static final int[] $SwitchMap$app$core$common$action$LevelLog$ActionInfoCase;
    /**
     * Indexed by ActionLog.ActionCase ordinals, holding cases 1 to 11.
     */
    static final int[] $SwitchMap$app$core$common$action$PaintingLog$ActionInfoCase;
    /**
     * Indexed by TransactionEvent.ActionType ordinals, holding cases 1 to 6.
     */
    static final int[] $SwitchMap$app$core$common$action$IapLog$ActionInfoCase;
    /**
     * Indexed by EventLog.EventCase ordinals, holding cases 1 to 8.
     */
    static final int[] $SwitchMap$app$core$common$action$EventLog$BodyCase;
    /**
     * Indexed by protobuf-lite GeneratedMessageLite.MethodToInvoke ordinals, holding cases 1 to 8.
     */
    static final int[] $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke;

    static {
        // Every write sits in its own try. If the enum present at run time lacks the named
        // constant, reading it throws NoSuchFieldError, and catching it here leaves only that slot
        // at 0 while the remaining writes still run. Without the try, one missing constant would
        // fail class initialization and make the whole class unusable.
        try {
            // Example: if GAME_START_INFO has ordinal 4, slot 4 becomes 1, so a switch reading
            // this table for that constant takes case 1; the case number stays the same even if
            // the ordinal changes.
            $SwitchMap$app$core$common$action$SagaGameActionLog$ActionInfoCase[GameEvent.ActionInfoCase.GAME_START_INFO.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$SagaGameActionLog$ActionInfoCase[GameEvent.ActionInfoCase.GAME_WIN_INFO.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$SagaGameActionLog$ActionInfoCase[GameEvent.ActionInfoCase.GAME_FAIL_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$SagaGameActionLog$ActionInfoCase[GameEvent.ActionInfoCase.GAME_CONTINUE_INFO.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$SagaGameActionLog$ActionInfoCase[GameEvent.ActionInfoCase.GET_COIN_INFO.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$SagaGameActionLog$ActionInfoCase[GameEvent.ActionInfoCase.BUY_SKIN_INFO.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // The not-set constant also gets a real case number, 7. A switch can therefore tell it
            // apart from any constant left out of this list, whose slot reads 0 and which a switch
            // would send to its default branch.
            $SwitchMap$app$core$common$action$SagaGameActionLog$ActionInfoCase[GameEvent.ActionInfoCase.ACTIONINFO_NOT_SET.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        // Sizing by values().length of the enum loaded at run time keeps every ordinal that enum
        // can produce in range. An unlisted constant then reads 0 rather than throwing
        // ArrayIndexOutOfBoundsException.
        $SwitchMap$app$core$common$action$SessionLog$InfoCase = new int[GameEvent2.InfoCase.values().length];
        try {
            $SwitchMap$app$core$common$action$SessionLog$InfoCase[GameEvent2.InfoCase.BEGIN_INFO.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$SessionLog$InfoCase[GameEvent2.InfoCase.END_INFO.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$SessionLog$InfoCase[GameEvent2.InfoCase.ACTION_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$SessionLog$InfoCase[GameEvent2.InfoCase.INFO_NOT_SET.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        // Six UserAction.ActionCase constants get 1 to 6, with ACTIONINFO_NOT_SET last at 6.
        $SwitchMap$app$core$common$action$LevelLog$ActionInfoCase = new int[UserAction.ActionCase.values().length];
        try {
            $SwitchMap$app$core$common$action$LevelLog$ActionInfoCase[UserAction.ActionCase.BEGIN_INFO.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$LevelLog$ActionInfoCase[UserAction.ActionCase.COMPLETE_INFO.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$LevelLog$ActionInfoCase[UserAction.ActionCase.SHOW_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$LevelLog$ActionInfoCase[UserAction.ActionCase.SHARE_INFO.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$LevelLog$ActionInfoCase[UserAction.ActionCase.BALANCE_INFO.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$LevelLog$ActionInfoCase[UserAction.ActionCase.ACTIONINFO_NOT_SET.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        // Eleven ActionLog.ActionCase constants get 1 to 11. COMPLETE_INFO and BALANCE_INFO here
        // are this enum's own constants, separate from the same-named ones in
        // UserAction.ActionCase, and they get 2 and 8.
        $SwitchMap$app$core$common$action$PaintingLog$ActionInfoCase = new int[ActionLog.ActionCase.values().length];
        try {
            $SwitchMap$app$core$common$action$PaintingLog$ActionInfoCase[ActionLog.ActionCase.POSITION_INFO.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$PaintingLog$ActionInfoCase[ActionLog.ActionCase.COMPLETE_INFO.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$PaintingLog$ActionInfoCase[ActionLog.ActionCase.HINT_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$PaintingLog$ActionInfoCase[ActionLog.ActionCase.COLOR_INFO.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$PaintingLog$ActionInfoCase[ActionLog.ActionCase.PAINT_INFO.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$PaintingLog$ActionInfoCase[ActionLog.ActionCase.QUIT_INFO.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$PaintingLog$ActionInfoCase[ActionLog.ActionCase.TOPIC_INFO.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$PaintingLog$ActionInfoCase[ActionLog.ActionCase.BALANCE_INFO.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$PaintingLog$ActionInfoCase[ActionLog.ActionCase.RECOMMEND_INFO.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$PaintingLog$ActionInfoCase[ActionLog.ActionCase.PROGRESS_UPLOAD_INFO.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$PaintingLog$ActionInfoCase[ActionLog.ActionCase.ACTIONINFO_NOT_SET.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        // Six TransactionEvent.ActionType constants get 1 to 6, from REWARD at 1 to
        // ACTIONINFO_NOT_SET at 6.
        $SwitchMap$app$core$common$action$IapLog$ActionInfoCase = new int[TransactionEvent.ActionType.values().length];
        try {
            // REWARD gets 1, CONSUME 2, PAY 3, CANCEL 4 and RECEIPT 5, following the order of
            // these writes.
            $SwitchMap$app$core$common$action$IapLog$ActionInfoCase[TransactionEvent.ActionType.REWARD.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$IapLog$ActionInfoCase[TransactionEvent.ActionType.CONSUME.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$IapLog$ActionInfoCase[TransactionEvent.ActionType.PAY.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$IapLog$ActionInfoCase[TransactionEvent.ActionType.CANCEL.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$IapLog$ActionInfoCase[TransactionEvent.ActionType.RECEIPT.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$IapLog$ActionInfoCase[TransactionEvent.ActionType.ACTIONINFO_NOT_SET.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        // Eight EventLog.EventCase constants get 1 to 8, with IAP_LOG first and BODY_NOT_SET last
        // at 8 as the not-set value.
        $SwitchMap$app$core$common$action$EventLog$BodyCase = new int[EventLog.EventCase.values().length];
        try {
            $SwitchMap$app$core$common$action$EventLog$BodyCase[EventLog.EventCase.IAP_LOG.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$EventLog$BodyCase[EventLog.EventCase.PAINTING_LOG.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$EventLog$BodyCase[EventLog.EventCase.SUDOKU_LOG.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$EventLog$BodyCase[EventLog.EventCase.PUSH_LOG.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$EventLog$BodyCase[EventLog.EventCase.JUMP_LOG.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$EventLog$BodyCase[EventLog.EventCase.PUZZLE_LOG.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$EventLog$BodyCase[EventLog.EventCase.SAGA_GAME_ACTION_LOG.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$core$common$action$EventLog$BodyCase[EventLog.EventCase.BODY_NOT_SET.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        // MethodToInvoke comes from the protobuf-lite library rather than this app, so its
        // constants and ordinals are fixed by whichever library is loaded. The table maps the
        // eight listed constants to 1 through 8 in the order written here.
        $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke = new int[GeneratedMessageLite.MethodToInvoke.values().length];
        try {
            // Example: NEW_MUTABLE_INSTANCE gets 1 and GET_PARSER, written last, gets 8,
            // regardless of where each sits in the library's enum.
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.IS_INITIALIZED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.MAKE_IMMUTABLE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.VISIT.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.MERGE_FROM_STREAM.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
