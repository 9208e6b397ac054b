/*
 * Turns UI and purchase events into messages and hands them to BehaviorStore, which writes them
 * later on its own database thread. Payment events are wrapped by ActionLogFactory.createIapLog
 * and every other event by createPaintingLog; both paths end in BehaviorStore.saveRecord.
 * uploadPendingBehaviors is the read side. It asks the store to bundle any leftover events and
 * load every stored block, then sends them through BehaviorUploader. The hash the server returns
 * decides which blocks are deleted and whether the next upload sets the force flag kept in
 * PrefStore.
 */
package app.action;

import android.text.TextUtils;

import app.log.report.ActionLogFactory;
import app.log.report.PaintingLogFactory;
import app.behavior.storage.BehaviorStore;
import app.behavior.upload.BehaviorUploader;
import app.tools.PrefStore;

import com.calvara.app.framework.GVApplication;
import com.calvara.app.framework.net.ApiCallbacks;
import com.calvara.app.framework.network.model.HashResponse;
import com.calvara.app.framework.network.model.ResultData;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Records user behavior events and uploads them to the server.
 * Events are bundled into blocks; each block stores the MD5 hash of its data
 * and the hash of the previous block (the first block uses the muid).
 * */
public class EventReporter {

    /**
     * Records a successful payment.
     */
    public static void reportPaySuccess(String bankName, String cardCompany, float price, String purchaseId){
        // Device values fill the order, account, item and description fields of the transaction,
        // and the caller's payment details go into the nested PayInfo.
        TransactionEvent.Builder builder = TransactionEvent.newBuilder();

        builder.setActionType(TransactionEvent.Operation.PAY);
        builder.setOrderId(DeviceInfo.getChannel());
        builder.setAccountId(DeviceInfo.getBrand());
        builder.setItemId(DeviceInfo.getModel());
        builder.setDescription(DeviceInfo.getOsVersion());

        TransactionEvent.PayInfo.Builder pBuilder = TransactionEvent.PayInfo.newBuilder();
        // The payment method field carries the fixed marker pay_success rather than a value
        // supplied by the caller.
        pBuilder.setPaymentMethod("pay_success");
        pBuilder.setCurrency(bankName);
        pBuilder.setBankName(cardCompany);
        pBuilder.setAmount(price);
        pBuilder.setTransactionRef(purchaseId);

        builder.setPay(pBuilder.build());
        // Returns before anything is written; the store persists the record later on its database
        // thread.
        enqueueBehavior(builder.build());
    }

    /**
     * Every report method funnels through here, and saveRecord only posts work to the store's
     * handler, so no database work runs on the caller's thread.
     */
    private static void enqueueRecord(EventLog eventLog){
        BehaviorStore.getInstance().saveRecord(eventLog);
    }

    /**
     * Wraps an ActionLog into the EventLog type that the store keeps in action_log.
     */
    private static void enqueueHintEvent(ActionLog actionLog){
        enqueueRecord(ActionLogFactory.createPaintingLog(actionLog));
    }
    /**
     * Same wrapping as above, but for transaction events, using the IAP variant of the factory.
     */
    private static void enqueueBehavior(TransactionEvent txLog){
        enqueueRecord(ActionLogFactory.createIapLog(txLog));
    }

    /**
     * Records a COMPLETE event.
     */
    public static void reportComplete(String boardId, String imageId, int currentLevel, int maxLevel, String partId, boolean dataRemoved, String reason){
        ActionLog log = PaintingLogFactory.createCompleteLog(boardId, PaintingLogFactory.EventType.COMPLETE, imageId, currentLevel, maxLevel, partId, dataRemoved, reason);
        enqueueHintEvent(log);
    }

    /**
     * Records the use of a hint.
     */
    public static void reportHint(String boardId, String imageId, String partId, PaintingLogFactory.HintLevel target_level, int maxLevel, int currentLevel){
        ActionLog log = PaintingLogFactory.createHintLog(boardId, PaintingLogFactory.EventType.HINT, imageId,
                partId, target_level, maxLevel, currentLevel, null);
        enqueueHintEvent(log);
    }

    /**
     * game like click
     */
    public static void reportLike(String boardId, String imageId){
        ActionLog.Builder builder = ActionLog.newBuilder();
        // TextUtils.isEmpty covers both null and empty strings, so such ids are left unset rather
        // than stored as empty values.
        if(!TextUtils.isEmpty(boardId)) builder.setName(boardId);
        builder.setEventType(ActionLog.EventType.LIKE_CLICK);
        if(!TextUtils.isEmpty(imageId)) builder.setTarget(imageId);
        enqueueHintEvent(builder.build());
    }

    /**
     * Records an event of the given type.
     */
    public static void reportEvent(String boardId, PaintingLogFactory.EventType type, String target, String source, int position, boolean isTest, String topicId, String extra){
        ActionLog log = PaintingLogFactory.createPositionLog(boardId, type, target, source, position, isTest, topicId, extra);
        enqueueHintEvent(log);
    }

    /**
     * Records an event with recommendation info.
    * */
    public static void reportAction(String boardName, ActionLog.EventType eventType, String target, String recommendName) {
        ActionLog.Builder actionBuilder = ActionLog.newBuilder();
        if (!TextUtils.isEmpty(boardName)) actionBuilder.setName(boardName);
        actionBuilder.setEventType(eventType);
        if (!TextUtils.isEmpty(target)) actionBuilder.setTarget(target);
        ActionLog.RecommendInfo.Builder recommend = ActionLog.RecommendInfo.newBuilder();
        // recommendName is set without the empty check used for name and target.
        recommend.setRecommendName(recommendName);
        actionBuilder.setRecommendInfo(recommend.build());
        enqueueHintEvent(actionBuilder.build());
    }


    public static void reportSpecialHint(String boardId, String imageId) {
        ActionLog log = PaintingLogFactory.createTopicLog(boardId, PaintingLogFactory.EventType.SPECIAL_HINT_SHOW, imageId, null);
        enqueueHintEvent(log);
    }

    /**
     * Uploads the stored behavior blocks to the server.
     */
    public static void uploadPendingBehaviors(){
        // getMuid creates and stores an id when none exists, so this early return happens only
        // when a muid is stored but empty.
        if(TextUtils.isEmpty(DeviceInfo.getMuid())) return;
        Timber.d("sendBehaviorToServer");

        // The callback runs on the store's database thread, after any pending events have been
        // bundled into a new block.
        BehaviorStore.getInstance().loadBlocks(new BehaviorStore.LoadCallback() {
            @Override
            public void onBlocksLoaded(final List<HashedPackage> dataPackageList) {
                Timber.d("dataPackageList = %s", dataPackageList);
                // An empty list means no blocks are stored, so nothing is sent and should_force
                // keeps its value.
                if(dataPackageList == null || dataPackageList.isEmpty()){
                    return;
                }
                Timber.d("dataPackageList size = %s", dataPackageList.size());

                // should_force is written only by the success handler below, so it carries the
                // outcome of the previous upload into this one; it is false on the very first run.
                boolean force = PrefStore.getInstance().getBoolean("should_force", false);
                BehaviorUploader.getInstance().upload(dataPackageList, force,
                        new ApiCallbacks.ResponseCallback<ResultData<HashResponse>>() {
                            @Override
                            public void onNetworkError(IOException e) {
                                super.onNetworkError(e);
                                // Failures are only logged, and only in debuggable builds; the
                                // blocks stay stored and are sent again on the next call.
                                if(GVApplication.isDebuggable()){
                                    Timber.e("networkError: %s", e.getMessage());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if(GVApplication.isDebuggable()){
                                    Timber.e("unexpectedError: %s", e.getMessage());
                                }
                            }

                            @Override
                            public void onSuccess(final Response<ResultData<HashResponse>> response, ResultData<HashResponse> result) {
                                // A missing result or data only logs, leaving both the stored
                                // blocks and should_force unchanged.
                                if(result != null && result.data != null){
                                    String hash = result.data.hash;
                                    Timber.d("Hash : %s", hash);

                                    // An empty hash changes nothing.
                                    if(!TextUtils.isEmpty(hash)){
                                        boolean isAllDeleted = false;
                                        // Example: blocks with hashes H1, H2 and H3 were sent and
                                        // the server returns H2. The match sets isAllDeleted, the
                                        // store then deletes H1 and H2 by row order, and H3 waits
                                        // for the next upload.
                                        for(HashedPackage dataPack : dataPackageList){
                                            if(TextUtils.equals(dataPack.getHash(), hash)){
                                                isAllDeleted = true;
                                                break;
                                            }
                                        }
                                        // the returned hash is one of the sent blocks: drop local blocks up to it
                                        if(isAllDeleted){
                                            BehaviorStore.getInstance().removeBlockAsync(hash);
                                        }
                                        // otherwise the next upload is sent with force=true
                                        PrefStore.getInstance().putBoolean("should_force", !isAllDeleted);
                                    }
                                }else{
                                    Timber.d("Result is empty!");
                                }
                            }
                        });
            }
        });
    }
}
