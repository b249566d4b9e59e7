/*
 * Gets and deletes push tokens and the locally stored AAID through a push API client that
 * getInstance builds. Token and delete calls first refuse to run on the main thread and, once the
 * "_proxy_init" flag is set, outside the app's main process. They then build a request with
 * AutoInitHelper, send it with the client's doWrite, block on the result with TaskUtils.await, and
 * report entry and exit to HiAnalyticsClient. Local token state lives in the
 * "push_client_self_info" SelfInfoStore, and the AAID lives in the "aaid" AaidStore.
 */
package push.instanceid;

import config.ProjectConfig;

import storage.AaidStore;

import pushutil.AaidApiRequest;
import pushutil.AutoInitHelper;
import pushutil.DeleteTokenApiRequest;
import pushutil.ProcessInfo;
import pushutil.PushInitializer;
import pushutil.SelfInfoStore;
import pushutil.TokenApiRequest;

import app.bridge.Task;

import review.AaidCleaner;

import app.errors.ErrorCode;

import tasks.TaskUtils;

import registry.ComponentRegistry;

import util.StringFormatter;

import client.ApiClientBuilder;

import com.huawei.hms.aaid.entity.DeleteTokenReq;
import com.huawei.hms.aaid.entity.TokenReq;
import com.huawei.hms.aaid.entity.TokenResult;
import com.huawei.hms.android.HwBuildEx;
import com.huawei.hms.api.Api;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.HuaweiApi;
import com.huawei.hms.common.internal.Preconditions;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.JsonUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;

public final class HmsInstanceId{
   /**
    * Application context set by getInstance; every operation reads its stores and config through
    * it.
    */
   public Context context;

   /**
    * Push API client created in getInstance; every remote request goes through its doWrite.
    */
   public HuaweiApi client;

   /**
    * Store named "aaid"; deleteAaid removes its "aaid" and "creationTime" entries.
    */
   public AaidStore store;

   /**
    * Every blocking operation calls this first, because it waits synchronously for a remote result
    * and would otherwise block the main looper's thread.
    */
   public static void checkNotMainThread() throws ApiException{
      if(Looper.getMainLooper()==Looper.myLooper()){
         throw ErrorCode.ERROR_MAIN_THREAD.toApiException();
      }
   }

   /**
    * Does nothing unless the "_proxy_init" flag is true. Otherwise it finds the current process
    * name from the static cache, then from the running processes matched by pid, then from
    * /proc/self/cmdline, and compares it with the application's main process name.
    */
   public final void checkMainProcess() throws ApiException{
      Context context=this.context;
      if(!SelfInfoStore.getInstance(context).getBoolean("_proxy_init")){
         return;
      }
      String currentProcessName;
      // The name is cached in a static field, so later calls and other instances skip the lookup
      // once a non-empty name is found.
      if(!TextUtils.isEmpty(ProcessInfo.currentProcessName)){
         currentProcessName=ProcessInfo.currentProcessName;
      }
      else{
         String runningName="";
         ActivityManager activityManager=(ActivityManager)context.getSystemService("activity");
         if(activityManager!=null){
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos=activityManager.getRunningAppProcesses();
            // A null or empty process list leaves runningName empty, which sends control to the
            // cmdline fallback.
            if(runningAppProcessInfos!=null&&runningAppProcessInfos.size()!=0){
               int pid=android.os.Process.myPid();
               Iterator<ActivityManager.RunningAppProcessInfo> it=runningAppProcessInfos.iterator();
               while(it.hasNext()){
                  ActivityManager.RunningAppProcessInfo runningAppProcessInfo=it.next();
                  if(runningAppProcessInfo.pid==pid&&runningAppProcessInfo.processName!=null){
                     HMSLog.i("CommFun","info.pid -> "+runningAppProcessInfo.pid+", info.processName -> "+runningAppProcessInfo.processName);
                     runningName=runningAppProcessInfo.processName;
                     break;
                  }
               }
            }
            else{
               HMSLog.w("CommFun","get running app processes null!");
            }
         }
         // An empty result is stored too, but the isEmpty check above treats it as not cached, so
         // the lookup is retried on the next call.
         ProcessInfo.currentProcessName=runningName;
         if(!TextUtils.isEmpty(runningName)){
            currentProcessName=ProcessInfo.currentProcessName;
         }
         else{
            // Fall back to the process name in /proc/self/cmdline.
            String cmdlineName="";
            try(FileInputStream fileInputStream=new FileInputStream("/proc/self/cmdline");
                InputStreamReader inputStreamReader=new InputStreamReader(fileInputStream,StandardCharsets.UTF_8);
                BufferedReader bufferedReader=new BufferedReader(inputStreamReader)){
               // cmdline holds NUL-separated fields with no newline, so readLine returns the whole
               // content; trim strips trailing NULs because it removes every char at or below
               // U+0020.
               String line=bufferedReader.readLine();
               if(line!=null){
                  cmdlineName=line.trim();
               }
            }
            catch(IOException e){
               HMSLog.e("CommFun","get current app processes IOException!");
               cmdlineName="";
            }
            catch(Exception e){
               StringFormatter.logException(e,new StringBuilder("get current app processes exception!"),"CommFun");
               cmdlineName="";
            }
            ProcessInfo.currentProcessName=cmdlineName;
            currentProcessName=cmdlineName;
         }
      }
      String mainProcessName=context.getApplicationInfo().processName;
      HMSLog.i("BaseUtils","main process name: "+mainProcessName+", current process name: "+currentProcessName);
      // For example, main "com.example.app" and current "com.example.app:push" differ, so
      // ERROR_OPER_IN_CHILD_PROCESS is thrown.
      if(!mainProcessName.equals(currentProcessName)){
         HMSLog.e("HmsInstanceId","Operations in child processes are not supported.");
         throw ErrorCode.ERROR_OPER_IN_CHILD_PROCESS.toApiException();
      }
   }

   /**
    * Checks only the thread, not the process. If no AAID is stored, it returns without error. Any
    * failure that is not an ApiException is reported as ERROR_INTERNAL_ERROR.
    */
   public final void deleteAaid() throws ApiException{
      Context context=this.context;
      checkNotMainThread();
      AaidStore aaidStore=this.store;
      try{
         if(aaidStore.contains("aaid")){
            // The local AAID is removed before any remote call, so a later remote failure does not
            // restore it.
            aaidStore.remove("aaid");
            aaidStore.remove("creationTime");
            // Only when AutoInitHelper allows it is the main token deleted remotely (delete type
            // 1, API level 1), followed by AaidCleaner.
            if(AutoInitHelper.shouldDeleteToken(context)){
               DeleteTokenReq deleteTokenReq=AutoInitHelper.buildDeleteTokenReq(context,null,null,null);
               deleteTokenReq.setDeleteType(1);
               deleteTokenReq.setMultiSender(false);
               deleteTokenInternal(deleteTokenReq,1);
               AaidCleaner.clean(context);
            }
         }
      }
      catch(ApiException e){
         throw e;
      }
      catch(Exception e){
         throw ErrorCode.ERROR_INTERNAL_ERROR.toApiException();
      }
   }

   /**
    * Routes on the sender id: a value equal to the configured project id deletes the main token at
    * API level 1, and any other value deletes a multi-sender token at API level 2. An empty
    * argument or a missing project id throws before any request is sent.
    */
   public final void deleteTokenForSender(String str) throws ApiException{
      checkNotMainThread();
      checkMainProcess();
      if(TextUtils.isEmpty(str)){
         throw ErrorCode.ERROR_ARGUMENTS_INVALID.toApiException();
      }
      Context context=this.context;
      String projectId=((ProjectConfig) ComponentRegistry.getInstance(context)).getString("client/project_id");
      if(TextUtils.isEmpty(projectId)){
         throw ErrorCode.ERROR_MISSING_PROJECT_ID.toApiException();
      }
      if(!str.equals(projectId)){
         DeleteTokenReq deleteTokenReq=AutoInitHelper.buildDeleteTokenReq(context,null,str,null);
         deleteTokenReq.setMultiSender(true);
         deleteTokenInternal(deleteTokenReq,2);
      }
      else{
         checkNotMainThread();
         checkMainProcess();
         DeleteTokenReq deleteTokenReq=AutoInitHelper.buildDeleteTokenReq(this.context,null,null,null);
         deleteTokenReq.setMultiSender(false);
         deleteTokenInternal(deleteTokenReq,1);
      }
   }

   /**
    * Reads the subject's stored token and sends a delete request carrying it, then clears the
    * local entry. On failure it reports exit to analytics and rethrows.
    */
   public final void deleteTokenInternal(DeleteTokenReq deleteTokenReq,int apiLevel) throws ApiException{
      String subjectId=deleteTokenReq.getSubjectId();
      Context context=this.context;
      String reportId=HiAnalyticsClient.reportEntry(context,"push.deletetoken",61300300);
      try{
         String token=SelfInfoStore.getInstance(context).getToken(subjectId);
         // Multi-sender deletes with no distinct local token skip the remote call and only clear
         // the subject entry.
         if(deleteTokenReq.isMultiSender()){
            boolean hasSubjectToken=false;
            if(!TextUtils.isEmpty(token)){
               SelfInfoStore selfInfoStore=new SelfInfoStore(context,"push_client_self_info");
               selfInfoStore.context=context;
               // For example, subject token "A" and main token "B" mean a real subject token, so
               // it is deleted remotely; if both are "A", only the local entry is removed.
               hasSubjectToken=!token.equals(selfInfoStore.getToken(null));
            }
            if(!hasSubjectToken){
               SelfInfoStore selfInfoStore=new SelfInfoStore(context,"push_client_self_info");
               selfInfoStore.context=context;
               selfInfoStore.remove(subjectId);
               HMSLog.i("HmsInstanceId","The local subject token is null");
               return;
            }
         }
         deleteTokenReq.setToken(token);
         DeleteTokenApiRequest deleteTokenApiRequest=new DeleteTokenApiRequest("push.deletetoken",JsonUtil.createJsonString(deleteTokenReq),reportId);
         deleteTokenApiRequest.deleteTokenReq=deleteTokenReq;
         deleteTokenApiRequest.setApiLevel(apiLevel);
         // Blocks until the remote delete completes, so the local entry is cleared only after
         // success.
         TaskUtils.await(client.doWrite(deleteTokenApiRequest));
         SelfInfoStore selfInfoStore=new SelfInfoStore(context,"push_client_self_info");
         selfInfoStore.context=context;
         try{
            // An empty subject id means the main token, which is stored under "token_info_v2"; a
            // subject token is stored under its subject id.
            if(TextUtils.isEmpty(subjectId)){
               selfInfoStore.remove("token_info_v2");
            }
            else{
               selfInfoStore.remove(subjectId);
            }
         }
         catch(Exception e){
            HMSLog.e("i","removeToken"+e.getMessage());
         }
      }
      catch(Exception exception){
         // An ApiException found as the cause keeps its own status code, both in the exit report
         // and when rethrown. Any other failure is reported with a fixed code and becomes
         // ERROR_INTERNAL_ERROR.
         if(exception.getCause() instanceof ApiException){
            ApiException apiException=(ApiException)exception.getCause();
            int statusCode=apiException.getStatusCode();
            HiAnalyticsClient.reportExit(context,"push.deletetoken",reportId,Status.SUCCESS.getStatusCode(),statusCode,61300300);
            throw apiException;
         }
         ErrorCode errorCode=ErrorCode.ERROR_INTERNAL_ERROR;
         HiAnalyticsClient.reportExit(context,"push.deletetoken",reportId,Status.SUCCESS.getStatusCode(),907135001,61300300);
         throw errorCode.toApiException();
      }
   }

   /**
    * Each call returns a new instance, with context, store and client filled in; a null context
    * fails in checkNotNull before any initialisation.
    */
   public static HmsInstanceId getInstance(Context context){
      Preconditions.checkNotNull(context);
      PushInitializer.init(context);
      HmsInstanceId hmsInstanceId=new HmsInstanceId();
      hmsInstanceId.context=context.getApplicationContext();
      hmsInstanceId.store=new AaidStore(context,"aaid");
      Api hmsApi=new Api("HuaweiPush.API");
      // An Activity gets the Activity constructor of HuaweiApi; any other context gets the plain
      // one.
      if(context instanceof Activity){
         hmsInstanceId.client=new HuaweiApi((Activity)context,hmsApi,null,new ApiClientBuilder());
      }
      else{
         hmsInstanceId.client=new HuaweiApi(context,hmsApi,null,new ApiClientBuilder());
      }
      // The same SDK version number is passed to every analytics entry and exit report in this
      // class.
      hmsInstanceId.client.setKitSdkVersion(61300300);
      return hmsInstanceId;
   }

   /**
    * Checks neither thread nor process. A failure while building the request does not throw; it
    * returns a Task that already holds ERROR_INTERNAL_ERROR, so callers see every failure through
    * the task.
    */
   public final Task getAaidAsync(){
      try{
         Context applicationContext=this.context.getApplicationContext();
         AaidApiRequest aaidApiRequest=new AaidApiRequest();
         aaidApiRequest.context=applicationContext;
         return TaskUtils.callAsync(aaidApiRequest);
      }
      catch(Exception exception){
         Task task=new Task();
         task.setException(ErrorCode.ERROR_INTERNAL_ERROR.toApiException());
         return task;
      }
   }

   /**
    * Requests the main token at API level 1 with the current AAID. Before sending, it saves the
    * package name with value "1" in the self-info store.
    */
   public final String getToken(String str) throws ApiException{
      checkNotMainThread();
      checkMainProcess();
      Context context=this.context;
      TokenReq tokenReq=AutoInitHelper.buildTokenReq(context,null,str);
      tokenReq.setAaid(AutoInitHelper.getAaid(context));
      tokenReq.setMultiSender(false);
      SelfInfoStore selfInfoStore=new SelfInfoStore(context,"push_client_self_info");
      selfInfoStore.context=context;
      selfInfoStore.saveString(context.getPackageName(),"1");
      return requestToken(tokenReq,1);
   }

   public final String getTokenForSender(String str) throws ApiException{
      checkNotMainThread();
      checkMainProcess();
      if(TextUtils.isEmpty(str)){
         throw ErrorCode.ERROR_ARGUMENTS_INVALID.toApiException();
      }
      Context context=this.context;
      String projectId=((ProjectConfig) ComponentRegistry.getInstance(context)).getString("client/project_id");
      if(TextUtils.isEmpty(projectId)){
         throw ErrorCode.ERROR_MISSING_PROJECT_ID.toApiException();
      }
      // A sender id equal to the project id is treated as the main sender and goes through
      // getToken(null).
      if(str.equals(projectId)){
         return getToken(null);
      }
      TokenReq tokenReq=AutoInitHelper.buildTokenReq(context,str,null);
      tokenReq.setAaid(AutoInitHelper.getAaid(context));
      tokenReq.setMultiSender(true);
      return requestToken(tokenReq,2);
   }

   /**
    * When the request has a subject id, it first updates the stored "subjectId" list, then sends
    * the request, blocks on the result, and returns the token from the TokenResult.
    */
   public final String requestToken(TokenReq tokenReq,int apiLevel) throws ApiException{
      String subjectId=tokenReq.getSubjectId();
      Context context=this.context;
      if(!TextUtils.isEmpty(subjectId)){
         int emuiSdkInt=HwBuildEx.VERSION.EMUI_SDK_INT;
         HMSLog.d("CommFun","Emui Api Level:"+emuiSdkInt);
         // The comma-separated subject list is kept only when the EMUI level is between 1 and 20
         // and the push agent's version is below the threshold. In every other case the
         // "subjectId" key is removed.
         if(emuiSdkInt>0&&emuiSdkInt<21){
            long versionCode;
            try{
               versionCode=context.getPackageManager().getPackageInfo("com.huawei.android.pushagent",16384).versionCode;
            }
            catch(Exception exception){
               HMSLog.e("CommFun","get nc versionCode error");
               // A missing or unreadable package gives -1, which is below the threshold, so the
               // list is still maintained.
               versionCode=-1L;
            }
            if(versionCode<110001400L){
               String str="";
               SharedPreferences preferences=SelfInfoStore.getInstance(context).preferences;
               if(preferences!=null){
                  str=preferences.getString("subjectId","");
               }
               if(TextUtils.isEmpty(str)){
                  SelfInfoStore selfInfoStore=new SelfInfoStore(context,"push_client_self_info");
                  selfInfoStore.context=context;
                  selfInfoStore.saveString("subjectId",subjectId);
               }
               else{
                  // For example, stored "s1" with subject "s2" becomes "s1,s2"; a second request
                  // for "s1" leaves it unchanged.
                  if(!str.contains(subjectId)){
                     SelfInfoStore selfInfoStore=new SelfInfoStore(context,"push_client_self_info");
                     selfInfoStore.context=context;
                     selfInfoStore.saveString("subjectId",str+","+subjectId);
                  }
               }
            }
            else{
               SelfInfoStore.getInstance(context).remove("subjectId");
            }
         }
         else{
            SelfInfoStore.getInstance(context).remove("subjectId");
         }
      }
      String reportId=HiAnalyticsClient.reportEntry(context,"push.gettoken",61300300);
      try{
         HMSLog.d("HmsInstanceId","getToken req :"+tokenReq.toString());
         TokenApiRequest tokenApiRequest=new TokenApiRequest("push.gettoken",JsonUtil.createJsonString(tokenReq),reportId,0);
         tokenApiRequest.context=context;
         tokenApiRequest.tokenReq=tokenReq;
         tokenApiRequest.setApiLevel(apiLevel);
         return ((TokenResult)TaskUtils.await(client.doWrite(tokenApiRequest))).getToken();
      }
      catch(Exception exception){
         // Failures are handled the same way as in deleteTokenInternal: an ApiException cause
         // keeps its status, and anything else becomes ERROR_INTERNAL_ERROR.
         if(exception.getCause() instanceof ApiException){
            ApiException apiException=(ApiException)exception.getCause();
            int statusCode=apiException.getStatusCode();
            HiAnalyticsClient.reportExit(context,"push.gettoken",reportId,Status.SUCCESS.getStatusCode(),statusCode,61300300);
            throw apiException;
         }
         ErrorCode errorCode=ErrorCode.ERROR_INTERNAL_ERROR;
         HiAnalyticsClient.reportExit(context,"push.gettoken",reportId,Status.SUCCESS.getStatusCode(),907135001,61300300);
         throw errorCode.toApiException();
      }
   }
}
