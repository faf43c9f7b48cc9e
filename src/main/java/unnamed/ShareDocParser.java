/*
 * Decodes shared-document operations from a call and dispatches them to a ShareDocListener. parse
 * copies commands into ShareDocOp objects and passes them to parseOps, which skips the types the
 * listener filters. Type 1 ops go to setPage as a page index, type 3 ops go to onShape as a parsed
 * shape, and every other type is ignored. Page numbers arrive 1-based and leave 0-based.
 */
package unnamed;

public class ShareDocParser {
    public static int getPageIndex(VoipProto.ShareDocOp op, int defaultIndex) {
        if (op == null || 1 != op.type) {
            return defaultIndex;
        }
        int index;
        try {
            // PageInfo.index is 1-based, so for example 3 becomes 2.
            index = VoipProto.PageInfo.parseFrom(op.data).index - 1;
        } catch (Exception exception) {
            return defaultIndex;
        }
        return index;
    }

    public static BaseShape parseShape(int opIndex, VoipProto.ShareDocOp op) {
        if (op == null || op.type != 3) {
            Logger2.t("ShareDocUtil", "parseShareDocOperation_Shape op.type is not SHARE_DOC_OP_SHAPE");
            return null;
        }

        try {
            VoipProto.ShapeOp opShape = VoipProto.ShapeOp.parseFrom(op.data);
            Logger2.t("ShareDocUtil", "parseShareDocOperation_Shape opShape.complete", opShape.complete);
            // The op's page is also 1-based and is shifted to 0-based here.
            return ShapeOpParser.parseShape(opIndex, op.page - 1, opShape);
        } catch (Exception ex) {
            Logger2.t("ShareDocUtil", "parseShareDocOperation_Gesture err: ", ex);
            return null;
        }
    }

    public static void parseOps(int opIndex, VoipProto.ShareDocOp[] ops, ShareDocListener runnable) {
        // This branch is also reached when parse gets null commands.
        if (ops == null || ops.length <= 0) {
            Logger2.t("ShareDocUtil", "parseShareDocOperation ops.length is null");
            return;
        }

        if (runnable == null) {
            Logger2.t("ShareDocUtil", "parseShareDocOperation runnable is null");
            return;
        }

        for (VoipProto.ShareDocOp op : ops) {
            // The listener sees each op type first and can drop it before any statistics or
            // parsing.
            if (runnable.isFiltered(op.type)) {
                continue;
            }

            switch (op.type) {
                case 1:
                    Statistics.reporter.report(11, 1L);
                    // A page op that cannot be decoded sets the page to -1.
                    runnable.setPage(getPageIndex(op, -1));
                    break;

                case 3:
                    Statistics.reporter.report(10, 1L);
                    // onShape gets null when the shape op is malformed, so listeners must accept
                    // null.
                    runnable.onShape(parseShape(opIndex, op));
                    break;
            }
        }
    }

    public interface ShareDocListener {

        boolean isFiltered(int type);

        void onShape(BaseShape shape);

        /**
         * Receives a 0-based page, or -1 when the page could not be decoded.
         */
        void setPage(int index);
    }

    /** Parses a call's share commands as the ops of the same type, page and data. */
    public static void parse(int opIndex, VoipProtos.ShareDocCommand[] commands, ShareDocListener runnable) {
        VoipProto.ShareDocOp[] ops = null;
        if (commands != null) {
            ops = new VoipProto.ShareDocOp[commands.length];
            for (int i = 0; i < commands.length; i++) {
                ops[i] = new VoipProto.ShareDocOp();
                ops[i].type = commands[i].type;
                ops[i].page = commands[i].pageIndex;
                ops[i].data = commands[i].data;
            }
        }
        parseOps(opIndex, ops, runnable);
    }
}
