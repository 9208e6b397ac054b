/*
 * Sends stored behavior blocks to the server in one multipart request. upload stores the block
 * list, the force flag and the callback in the singleton's fields and numbers the blocks B0, B1
 * and so on. sendPackages then attaches each block as a file part named by its key, together with
 * a JSON description, a signature over that JSON and a configured skv value. The JSON lists each
 * block's prev_hash, hash and filename key, and the key ties that metadata to its file part.
 */
package app.behavior.upload;

import app.action.DeviceInfo;
import app.action.HashedPackage;
import app.config.ConfigFacade;

import com.calvara.app.framework.net.ApiCallbacks;
import com.calvara.app.framework.net.NetworkClient;
import com.calvara.app.framework.net.RequestSigner;
import com.calvara.app.framework.network.model.HashResponse;
import com.calvara.app.framework.network.model.ResultData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BehaviorUploader {
    private static volatile BehaviorUploader instance;
    private List<HashedPackage> pendingPackages;
    private Map<String, HashedPackage> packageMap;
    private boolean force;
    private ApiCallbacks.ResponseCallback<ResultData<HashResponse>> callback;

    public static BehaviorUploader getInstance(){
        if (null == instance) {
            synchronized (BehaviorUploader.class) {
                if (null == instance) {
                    instance = new BehaviorUploader();
                }
            }
        }
        return instance;
    }

    private BehaviorUploader(){

    }

    // 번호를 붙이고 매핑한다.
    private void buildPackageMap(){
        // LinkedHashMap keeps the list's order, so B0 is the first loaded block and the JSON
        // entries follow the same order as the file parts.
        packageMap = new LinkedHashMap<>();
        int index = 0;
        for(HashedPackage pack : pendingPackages){
            String key = "B"+index;
            packageMap.put(key, pack);
            index++;
        }
    }

    private void sendPackages(){
        List<MultipartBody.Part> multipartBodyParts = new ArrayList<>();

        for(String key : packageMap.keySet()){
            HashedPackage imageFile = packageMap.get(key);
            byte[] data = imageFile.getBlock().toByteArray();
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), data);
            // The key serves as both the form field name and the filename, matching the filename
            // value written into the JSON.
            multipartBodyParts.add(MultipartBody.Part.createFormData(key, key, fileBody));
        }

        String jsonData = buildJson().toString();
        RequestBody skv = RequestBody.create(MediaType.parse("text/plain"),
                ConfigFacade.getString("", "LianJie@SZ", "WoShou@K"));
        // The signature covers the JSON text. The data part below rebuilds that text with
        // buildJson(), which gives the same result as long as the muid, force and packageMap stay
        // unchanged.
        String sig = RequestSigner.sign(jsonData);

        Map<String, RequestBody> mapString = new HashMap<>(16);
        mapString.put("skv", skv);
        mapString.put("sig", RequestBody.create(MediaType.parse("text/plain"), sig));
        mapString.put("data", RequestBody.create(MediaType.parse("text/plain"), buildJson().toString()));

        // enqueue sends the request asynchronously with the callback that upload just stored, so a
        // later upload that replaces the field does not change where this request reports.
        NetworkClient.getInstance().getApiService().fetchNextBehavior(mapString, multipartBodyParts)
                .enqueue(callback);
    }

    protected JSONObject buildJson() {
        JSONObject data = new JSONObject();
        try {
            data.put("muid", DeviceInfo.getMuid());
            data.put("force", force);
            JSONArray jsonArray = new JSONArray();

            for(String key : packageMap.keySet()){
                HashedPackage dataPackage = packageMap.get(key);
                JSONObject behavior = new JSONObject();
                behavior.put("prev_hash", dataPackage.getPrevHash());
                behavior.put("filename", key);
                behavior.put("hash", dataPackage.getHash());
                jsonArray.put(behavior);
            }

            data.put("behaviors", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public void upload(List<HashedPackage> dataPackageList, boolean should_force,
                       ApiCallbacks.ResponseCallback<ResultData<HashResponse>> callback){
        // Order matters: packageMap and force must be set before sendPackages, which reads both
        // through buildJson.
        this.callback = callback;
        pendingPackages = dataPackageList;
        // build package map
        buildPackageMap();
        // force
        force = should_force;
        // send packages
        sendPackages();
    }
}
