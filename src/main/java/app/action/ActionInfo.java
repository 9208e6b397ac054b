/*
 * A field-less protobuf-lite message: the GeneratedMessageLite runtime calls dynamicMethod for
 * each service it needs, and the one immutable DEFAULT_INSTANCE backs the builder, the parser and
 * the merge result.
 */
package app.action;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Message with no fields: the ACTION_INFO member (field 30) of GameEvent2. Every field read from
 * input is skipped, so it always writes zero bytes.
 */
public final class ActionInfo extends GeneratedMessageLite<ActionInfo, ActionInfo.Builder> implements MessageLiteOrBuilder {
    private static final ActionInfo DEFAULT_INSTANCE = new ActionInfo();
    private static volatile Parser<ActionInfo> PARSER;

    private ActionInfo() {
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
    }

    @Override
    public int getSerializedSize() {
        return 0;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Each runtime request maps to one case; any other request falls through to the
        // UnsupportedOperationException below.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ActionInfo();
            // A non-null answer marks the message as initialized, which always holds because there
            // are no required fields.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                return this;
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag gives 0 at the end of input, and skipField returns false at an
                        // end-group tag, so either ends the loop; every other field is read past
                        // and dropped.
                        int tag = input.readTag();
                        if (tag == 0 || !input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave as unchecked exceptions carrying this partial
                        // message; plain I/O errors are first turned into a protobuf parse error.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking on the volatile field builds the parser once, even when
                // threads ask for it at the same time.
                if (PARSER == null) {
                    synchronized (ActionInfo.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
        }
        throw new UnsupportedOperationException();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ActionInfo, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    public static Parser<ActionInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        // The shared default is frozen as the class loads, before any builder or parser is made
        // from it.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
