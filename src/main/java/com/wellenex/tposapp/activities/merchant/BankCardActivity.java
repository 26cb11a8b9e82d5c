/*
 * Runs the settlement bank card step of merchant onboarding. The user photographs a card, the
 * Baidu OCR client reads it, the card number and bank name are filled in, and the branch contact
 * line is looked up. On submit the input is checked and copied into merOpenBean, then the
 * four-element check, an optional photo upload and either registration (115) or modification (126)
 * run one after another. Each code passed to requestData has a case in doInBackground and in
 * onSuccess, and each result starts the next step. After registration the union plug-in flow may
 * run, driven by PaymentManager callbacks and EventBus events, before the success screen opens.
 */
package com.wellenex.tposapp.activities.merchant;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.aip.ocr.AipOcr;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.bean.Event;
import com.wellenex.tposapp.bean.BankNumBean;
import com.wellenex.tposapp.bean.MerchantBean;
import com.wellenex.tposapp.bean.User;
import com.wellenex.tposapp.bean.minbean.BankBean;
import com.wellenex.tposapp.bean.minbean.HomeData;
import com.wellenex.tposapp.bean.reqbean.MerOpenBean;
import com.wellenex.tposapp.common.BaseActivity;
import com.wellenex.tposapp.components.ClearWriteEditText;
import com.wellenex.tposapp.components.LoadingDialog;
import com.wellenex.tposapp.payment.PaymentManager;
import com.wellenex.tposapp.util.DialogUtils;
import com.wellenex.tposapp.util.ImageLoader2;
import com.wellenex.tposapp.util.ListUtils;
import com.wellenex.tposapp.util.LogUtils2;
import com.wellenex.tposapp.util.PathUtils;
import com.wellenex.tposapp.util.PrefsHelper;
import com.wellenex.tposapp.util.StringUtils;
import com.wellenex.tposapp.util.ToastUtils;
import com.wellenex.tposapp.http.base.Urls;
import com.wellenex.tposapp.iccard.LicenseUtils;

import io.reactivex.disposables.Disposable;

import com.zhihu.matisse.Matisse;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BankCardActivity
        extends BaseActivity {

  /**
   * These view fields are filled by BankCardActivity_ViewBinding when ButterKnife.bind runs in
   * onCreate, so they are null before that call.
   */
  LinearLayout llModifyBottom;
  LinearLayout llNewBottom;
  ImageView imgBankCard;
  LinearLayout llSelectBank;
  ClearWriteEditText edCardNo;
  TextView tvFaKaBank;
  TextView tvRealName;
  ClearWriteEditText edMobile;
  /**
   * Created in initView and shown only by goToNextStep while the union plug-in flow runs.
   */
  LoadingDialog waitingDialog;

  /**
   * Asks the plug-in about the bind state for the saved user's id, and UnionBindCallback gets the
   * answer. It is called from goToNextStep and again from onInitSuccess.
   */
  final void queryUnionStatus() {
    Bundle bundle = new Bundle();
    User user = PosApplication.getSavedUser(PosApplication.getAppContext());
    bundle.putString("userId", user.getId());

    PaymentManager.getInstance(this).execute(bundle, new UnionBindCallback(this));
  }

  /**
   * Registers CardInitCallback as the pay callback. This runs on an EVE_UNION_INIT event and from
   * initUnion.
   */
  private void unionInit() {
    PaymentManager.getInstance(getApplicationContext()).setPayCallback(new CardInitCallback(this));
  }

  /**
   * Registers UnionServiceCallback as the connect listener when an EVE_UNION_BIND event arrives.
   */
  private void unionBind() {
    PaymentManager.getInstance(getApplicationContext()).setConnectListener(new UnionServiceCallback(this));
  }

  /**
   * The bind callback's step after a merId is stored: registers the init-result callback again.
   */
  void initUnion(Activity activity) {
    unionInit();
  }

  /**
   * The plug-in reported init status "00": the bind query runs again.
   */
  void onInitSuccess() {
    queryUnionStatus();
  }

  /**
   * Builds the plug-in registration bundle from merOpenBean, userVo (request 130) and the
   * coordinates saved in prefs. A few keys get fixed literal values. It needs userVo to be loaded
   * and phoneNo to be set, which validateInput does. The key strings are what the plug-in reads,
   * so renaming one changes what it receives.
   */
  private void unionRegister() {
    Bundle bundle = new Bundle();
    bundle.putString("userId", userVo.getId());
    bundle.putString("expandcode", "48523300");
    bundle.putString("phoneNo", merOpenBean.getPhoneNo());
    bundle.putString("mchntType", merOpenBean.getMchntType());

    bundle.putString("merName", merOpenBean.getMerName());
    bundle.putString("certifTp", "01");
    bundle.putString("certifId", merOpenBean.getIdCard());

    bundle.putString("customerNm", merOpenBean.getCustomerNm());
    bundle.putString("accNo", merOpenBean.getAccNo());
    bundle.putString("accType", "1");
    bundle.putString("merLng", PrefsHelper.getInstance(this).getString("ACH_LONGITUDE"));
    bundle.putString("merLat", PrefsHelper.getInstance(this).getString("ACH_LATITUDE"));

    showLoading();

    PaymentManager.getInstance(this).sendBundle(bundle, new WxMerchantCallback(this));
  }

  /**
   * Dispatches plug-in progress events by action string on the main thread, so each branch may
   * touch views. Actions not listed are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void exit(Event event) {
    if ("EVE_FINISH_ACTIVITY".equals(event.action)) {
      finish();
    } else if ("EVE_UNION_BIND".equals(event.action)) {
      unionBind();
    } else if ("EVE_UNION_INIT".equals(event.action)) {
      unionInit();
    } else if ("EVE_UNION_REGISTER".equals(event.action)) {
      unionRegister();
    }
  }

  /**
   * Returns the raw result of the call for a request code. The onSuccess case with the same code
   * parses it, and codes not listed fall through to BaseActivity.
   */
  @Override
  public Object doInBackground(int requestCode, String id) throws Exception {
    switch (requestCode) {
      case 114: // 银行列表
        return httpRequest.getBankList();
      case 115: // 商户注册
        return httpRequest.merOpenRegister(merOpenBean);

      case 126: // 修改商户信息
        return httpRequest.merModify(merOpenBean);

      case 130: // 个人信息
        return httpRequest.queryUserInfo(PosApplication.getSavedUser(this).getId());
      case 150: // 设置商户号
        return httpRequest.merSetMerNo(merchantBean);

      case 137: // 银行卡识别
        {

          // ocrClient is set in onImageSelected before request 137 is sent, so it is ready here.
          // 传入可选参数调用接口
          HashMap<String, String> options = new HashMap<String, String>();
          // The options map is empty, so the client's defaults apply. The JSON reply is parsed in
          // onSuccess case 137.
          return ocrClient.bankcard(imagePath, options);
        }

      case 141: // 上传图片
        return httpRequest.uploadImg(imagePath);
      case 144: // 四要素校验
        {
          // These four values come from merOpenBean as validateInput left it, so the check uses
          // the numbers just entered.
          String certNo = StringUtils.getString(merOpenBean.getIdCard());
          String name = StringUtils.getString(merOpenBean.getCustomerNm());
          String accountNo = StringUtils.getString(merOpenBean.getAccNo());
          String bankMobile = StringUtils.getString(merOpenBean.getBankTel());

          return httpRequest.checkBankInfo(certNo, name, accountNo, bankMobile);
        }
      case 136: // 按卡号查询银行
        {
          // bankCardNo is set only by the OCR result in onSuccess 137, with spaces stripped. A
          // card number that was typed by hand is not what is sent here.
          String cardNo = StringUtils.getString(bankCardNo);
          String prov = StringUtils.getString(merOpenBean.getProvince());
          String provCity = StringUtils.getString(merOpenBean.getCity());

          return httpRequest.queryBankNameByNo(cardNo, prov, provCity);
        }
      default:
        break;
    }
    return super.doInBackground(requestCode, id);
  }

  /**
   * A single loading indicator covers both requests. Only the 114 result dismisses it, and the 130
   * result only stores userVo.
   */
  protected void loadData() {
    initPicker();
    fillCardInfo();

    showLoading();
    // 获取银行列表
    requestData(114);
    // 查询个人信息
    requestData(130);
  }

  /**
   * Pre-fills the form from merOpenBean, which has data when modifying. The image URL is
   * Urls.URL_IMAGE followed by the stored image path.
   */
  private void fillCardInfo() {
    if (!StringUtils.isEmpty(merOpenBean.getCardImage())) {
      ImageLoader2.loadImage(this, Urls.URL_IMAGE + merOpenBean.getCardImage(), imgBankCard,
          R.drawable.ic_photo_placeholder, R.drawable.ic_photo_placeholder);
    }
    edCardNo.setText(StringUtils.getStringOrDefault(merOpenBean.getAccNo(), ""));
    edMobile.setText(StringUtils.getStringOrDefault(merOpenBean.getBankTel(), ""));
    tvFaKaBank.setText(StringUtils.getStringOrDefault(merOpenBean.getBankNo(), ""));
  }

  @SuppressLint("HandlerLeak")
  Handler handler = new BankCardHandler(this);
  MerOpenBean merOpenBean;
  /**
   * 0 (also the default when the extra is missing) makes a submit register with 115, and any other
   * value modifies with 126. initView shows the modify bar only for 1.
   */
  private int modifyFlag;
  /**
   * Filled by request 130. goToNextStep and unionRegister read it, so that reply must arrive
   * before registration finishes.
   */
  private HomeData.UserVo userVo;

  /**
   * Needs merOpenBean and the bound views, so onCreate calls it only after both are set.
   */
  protected void initView() {
    showTitle("结算卡设置");
    tvRealName.setText(StringUtils.getString(merOpenBean.getCustomerNm()));

    if (modifyFlag == 1) {
      llModifyBottom.setVisibility(View.VISIBLE);
      llNewBottom.setVisibility(View.GONE);
    } else {
      llModifyBottom.setVisibility(View.GONE);
      llNewBottom.setVisibility(View.VISIBLE);
    }

    waitingDialog = new LoadingDialog(this);
    waitingDialog.setOnClickListener(
        view -> {
          waitingDialog.dismiss(BankCardActivity.this);
        });

    waitingDialog.setOnClickListener(
        view -> {
          Message message = handler.obtainMessage();
          message.what = 1;
          handler.sendMessage(message);
        });
    // Not cancelable, so the Back key cannot close the dialog while the plug-in flow is pending.
    waitingDialog.setCancelable(false);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // -1 is Activity.RESULT_OK. Request 900 returns picked images, and 546 returns the branch
    // chosen in OpenBankSelectorActivity.
    if (requestCode == 900 && resultCode == -1) {
      List<String> pathList = Matisse.obtainPathResult(data);
      if (ListUtils.getSize(pathList) > 0) {
        imagePath = pathList.get(0);
        // onImageSelected stores the path from PathUtils, which replaces the raw value set on the
        // line above.
        onImageSelected(PathUtils.getPath(pathList.get(0)));
      }
    } else if (requestCode == 546 && resultCode == -1) {
      // The branch chosen in OpenBankSelectorActivity gives the contact line (联行号).
      BankNumBean branch = (BankNumBean) data.getSerializableExtra("BANK_NUM_RESULT");
      merOpenBean.setContactLine(branch.getLhhno());
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The order matters: views are bound, EventBus is registered, then the extras are read before
    // initView and loadData use merOpenBean and modifyFlag.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bank_card);
    ButterKnife.bind(this);
    EventBus.getDefault().register(this);

    if (getIntent().hasExtra("merOpenBean")) {
      merOpenBean = (MerOpenBean) getIntent().getSerializableExtra("merOpenBean");
    }

    if (getIntent().hasExtra("IS_MODIFY")) {
      modifyFlag = getIntent().getIntExtra("IS_MODIFY", 0);
    }

    initView();
    loadData();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    dismissLoading();
    // Asks for the log upload on every close of the screen, whatever step was reached.
    EventBus.getDefault().post(new Event(0, "EVE_UPLOAD_LOG"));
  }

  /**
   * A failed contact-line lookup (136) quietly falls back to the default line so the form can
   * still be submitted. Every other failure shows the error text, or a generic message when none
   * is given.
   */
  @Override
  public void onFailure(int requestCode, int errorCode, Object errorInfo) {
    super.onFailure(requestCode, errorCode, errorInfo);
    dismissLoading();

    if (requestCode == 136) {
      merOpenBean.setContactLine(defaultContactLine);
    } else {
      DialogUtils.showMessage(
          this, StringUtils.getStringOrDefault(errorInfo, "未知错误"));
    }
  }

  /**
   * Set only by the bank picker. An OCR-filled bank name leaves it null.
   */
  private BankBean selectedBank;

  private OptionsPickerView<BankBean> bankPicker;
  /**
   * The merchant registered by 115, which 150 sends. The plug-in callbacks store its uatMerId, the
   * registration as merchantBean and the bind as unionConfig; both name this one object.
   */
  MerchantBean merchantBean;
  MerchantBean unionConfig;

  @Override
  public void onSuccess(int requestCode, Object result)
      throws IOException,
          InvalidKeyException,
          NoSuchAlgorithmException,
          InvalidKeySpecException,
          BadPaddingException,
          IllegalBlockSizeException,
          NoSuchPaddingException {
    super.onSuccess(requestCode, result);
    switch (requestCode) {
      case 136:
        {
          dismissLoading();

          // If the reply does not parse to an object, the contact line stays as it was.
          // validateInput later supplies the default if it is still empty.
          JSONObject jsonBank = JSON.parseObject(StringUtils.getString(result));
          if (jsonBank == null) {
            return;
          }

          if (jsonBank.containsKey("contactNo")) {
            merOpenBean.setContactLine(StringUtils.getString(jsonBank.getString("contactNo")));
          } else {
            merOpenBean.setContactLine(defaultContactLine);
          }

        }
        break;
      case 137:
        {
          dismissLoading();

          JSONObject jsonResult = JSON.parseObject(StringUtils.getString(result));
          if (jsonResult == null || !jsonResult.containsKey("result")) {
            ToastUtils.showToastShort(this, "无法识别，请重新上传或手动输入");
            return;
          }

          LogUtils2.logInfo("识别", jsonResult.toJSONString());

          JSONObject jsonData = jsonResult.getJSONObject("result");

          // The OCR reply puts the card type and text fields under "result".
          int cardType = jsonData.getInteger("bank_card_type");
          // A card type of 2 is rejected and the preview and photo are reset, so only debit cards go on.
          if (cardType == 2) {
            // 非借记卡，提示重新上传
            imgBankCard.setImageDrawable(getDrawable(R.drawable.ic_photo_placeholder));
            imagePath = null;
            ToastUtils.showToastShort(this, "请上传借记卡");
            return;
          }

          // Spaces from the printed grouping are removed, so "6222 0212 3456" becomes
          // "622202123456" in both bankCardNo and the field.
          bankCardNo = StringUtils.getString(jsonData.getString("bank_card_number"))
                  .replaceAll(" ", "");
          edCardNo.setText(StringUtils.getString(bankCardNo));

          String bankName = StringUtils.getString(jsonData.getString("bank_name"))
                  .replaceAll(" ", "");
          tvFaKaBank.setText(bankName);

          // 查询联行号
          requestData(136);
        }
        break;
      case 150:
        {
          EventBus.getDefault().post(new Event(0, "EVE_BANK_CARD_FINISH"));

          MerNewSuccessActivity.start(BankCardActivity.this);
          finish();
        }
        break;
      case 141:
        {
          // Stores the uploaded image URL in merOpenBean so that the registration or modification
          // sent next carries it. The loading indicator stays shown across this chain.
          JSONObject jsonResult = JSON.parseObject(StringUtils.getString(result));

          JSONObject jsonObject = jsonResult.getJSONObject("data");
          String imgUrl = jsonObject.getString("imageUrl");
          merOpenBean.setCardImage(imgUrl);

          if (modifyFlag == 0) {
            requestData(115);
          } else {
            requestData(126);
          }

        }
        break;
      case 144:
        {
          // "0000" moves on and keeps the loading indicator. Any other status ends the chain with
          // a toast, for example "0001" dismisses the indicator and reports that the four elements
          // do not match.
          String status = StringUtils.getString(result);
          if ("0000".equals(status)) {
            // 有图的话优先上传
            if (!StringUtils.isEmpty(imagePath)) {
              requestData(141);
              return;
            }
            if (modifyFlag == 0) {
              requestData(115);
            } else {
              requestData(126);
            }
          } else {
            dismissLoading();
            switch (status) {
              case "0001":
                {
                  ToastUtils.showToast(this, "四要素信息不匹配");
                  break;
                }
              case "0002":
                {
                  ToastUtils.showToast(this, "四要素认证失败");
                  break;
                }
              case "b999":
                {
                  ToastUtils.showToast(this, "认证失败，卡状态异常[b999->90099]");
                  break;
                }
              default:
                {
                  ToastUtils.showToast(this, "四要素认证失败，请填写本人真实的银行卡信息");
                }
            }
          }

        }
        break;
      case 126:
        {
          dismissLoading();
          DialogUtils.showMessage(this, "修改商户信息成功", v -> finish());
        }
        break;
      case 115:
        {
          // The registered merchant's merId is written into the saved user so that later reads of
          // the stored user see it.
          merchantBean = JSON.parseObject(StringUtils.getString(result), MerchantBean.class);
          unionConfig = merchantBean;

          User user = PosApplication.getSavedUser(this);
          user.setMerId(merchantBean.getMerId());
          PosApplication.saveUser(this, user);

          goToNextStep();
        }

        break;
      case 130:
        {
          userVo = JSON.parseObject(StringUtils.getString(result), HomeData.UserVo.class);
        }
        break;
      case 114:
        {
          dismissLoading();

          // Expects a "records" array. The list's order is also the picker's order, which
          // onBankPicked relies on for indexing.
          JSONObject object = JSON.parseObject(StringUtils.getString(result));

          JSONArray jsonArray = object.getJSONArray("records");
          List<BankBean> bankList =
              JSON.parseArray(jsonArray.toJSONString(), BankBean.class);
          this.bankList = bankList;

          bankPicker.setPicker(bankList);
        }
        break;
      default:
        break;
    }
  }

  /**
   * The picker is built empty and gets its items when request 114 returns. On confirm it passes
   * only the first-column index on.
   */
  private void initPicker() {
    OptionsPickerBuilder builder =
        new OptionsPickerBuilder(this, (options1, option2, options3, v) -> onBankPicked(options1));
    builder.setTitleText("");

    builder.setSubmitColor(getResources().getColor(R.color.colorAccent));
    builder.setCancelColor(getResources().getColor(R.color.textLabel));

    builder.setTextColorCenter(Color.BLUE);
    builder.setDividerColor(Color.BLUE);
    builder.setSubmitText("确定");
    builder.setCancelText("取消");
    builder.setTitleColor(getResources().getColor(R.color.textLabel));
    builder.setBgColor(Color.BLACK);
    builder.setContentTextSize(20);

    bankPicker = builder.build();
  }

  private List<BankBean> bankList;

  /**
   * The index refers to bankList, the same list handed to the picker, so the two stay aligned as
   * long as both are set together in case 114.
   */
  private void onBankPicked(int index) {
    selectedBank = bankList.get(index);
    tvFaKaBank.setText(StringUtils.getString(bankList.get(index).getPickerViewText()));
  }

  private void goToNextStep() {
    // The union flow runs only when the referral code equals the saved platform code and the plugin
    // is supported. Otherwise the card step ends at once.
    if (Objects.equals(userVo.getReferralCode(), PosApplication.getSavedUser(this).getPlatCode())
        && PosApplication.pluginSupported) {
      // The union branch shows the waiting dialog and returns. The success screen then depends on
      // the plug-in flow, not on the lines below.
      waitingDialog.show(BankCardActivity.this);
      queryUnionStatus();
      return;
    }
    EventBus.getDefault().post(new Event(0, "EVE_BANK_CARD_FINISH"));

    MerNewSuccessActivity.start(this);
    finish();
  }

  private AipOcr ocrClient;

  /**
   * Fetches the OCR client before request 137 uses it, shows a preview of the photo, and starts
   * recognition.
   */
  private void onImageSelected(String path) {
    ocrClient = LicenseUtils.getInstance();

    Glide.with(this).load(path).into(imgBankCard);
    this.imagePath = path;

    // 识别
    showLoading();
    requestData(137);
  }

  /**
   * Used when the contact-line lookup fails, when its reply has no contactNo, and when the line is
   * still empty at validation.
   */
  private String defaultContactLine = "102100099996";

  /**
   * Returns false with a toast at the first failing rule. A photo is needed, either newly picked
   * or already stored, along with a card number, a bank that is picked or filled in, and a phone
   * number that passes isMobile.
   */
  private boolean validateInput() {
    if (StringUtils.isEmpty(imagePath) && StringUtils.isEmpty(merOpenBean.getCardImage())) {
      ToastUtils.showToastShort(this, "请上传银行卡正面照！");
      return false;
    }
    String accountNo = StringUtils.getString(edCardNo.getText());
    String bankNo = StringUtils.getString(tvFaKaBank.getText());
    String bankTel = StringUtils.getString(edMobile.getText());
    if (StringUtils.isEmpty(accountNo)) {
      ToastUtils.showToastShort(this, "请输入银行卡号！");
      return false;
    }
    if (selectedBank == null && (StringUtils.isEmpty(StringUtils.getString(tvFaKaBank.getText())))) {
      ToastUtils.showToastShort(this, "请选择发卡银行！");
      return false;
    }

    if (!StringUtils.isMobile(bankTel)) {
      ToastUtils.showToastShort(this, "请输入正确的手机号码！");
      return false;
    }

    // merOpenBean is changed only after every check has passed, so a failed validation leaves it
    // untouched.
    merOpenBean.setAccNo(accountNo);
    merOpenBean.setBankNo(bankNo);
    merOpenBean.setBankTel(bankTel);

    merOpenBean.setContactLine(
        StringUtils.getStringOrDefault(
            merOpenBean.getContactLine(), defaultContactLine));

    // The bank phone number is also used as the principal mobile and phone number, and
    // unionRegister sends it as phoneNo.
    merOpenBean.setPrincipalMobile(bankTel);
    merOpenBean.setPhoneNo(bankTel);

    return true;
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_submit:
      case R.id.btn_confirm:
        {
          // Both submit buttons run the same path. Validation comes first, then the four-element
          // check, whose result in onSuccess drives the rest.
          if (validateInput()) {
            // 提交结算卡信息
            showLoading();
            requestData(144);
          }
        }
        break;
      case R.id.ll_bank:
        {
          // The branch search needs a bank chosen in the picker. A bank name that OCR filled in is
          // not enough.
          if (selectedBank == null) {
            ToastUtils.showToastShort(this, "请选择银行");
            return;
          }
          // 搜索银行
          OpenBankSelectorActivity.start(
              this, selectedBank.getName(), 546);
        }
        break;
      case R.id.tv_camera:
        {
          disposable =
              new RxPermissions(this)
                  .request(
                      Manifest.permission.CAMERA,
                      Manifest.permission.WRITE_EXTERNAL_STORAGE,
                      Manifest.permission.READ_EXTERNAL_STORAGE)
                  .subscribe(
                      granted -> {
                        // The subscription is disposed after the first result, so the permission
                        // answer is handled only once.
                        if (disposable != null && !disposable.isDisposed()) {
                          disposable.dispose();
                        }
                        if (granted) {
                          openImagePicker();
                        } else {
                          Toast.makeText(
                                  this, "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT)
                              .show();
                        }
                      });
        }
        break;
      case R.id.ll_select_bank:
        {
          // Only a hint: the picker opens even when no photo has been chosen.
          if (StringUtils.isEmpty(imagePath)) {
            ToastUtils.showToast( this, "上传银行卡正面照自动识别", 1);
          }
          bankPicker.show();
        }
        break;
      case R.id.ed_card_no:
        {
          if (StringUtils.isEmpty(StringUtils.getString(edCardNo.getText()))) {
            ToastUtils.showToast( this, "上传银行卡正面照自动识别", 1);
          }
        }
        break;
      case R.id.iv_back:
        {
          finish();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Launches the screen with the two extras that onCreate reads. isModify chooses between
   * registration and modification.
   */
  public static void start(Context context, MerOpenBean merOpenBean, int isModify) {
    Intent starter = new Intent();
    starter.setClass(context, BankCardActivity.class);
    starter.putExtra("merOpenBean", merOpenBean);
    starter.putExtra("IS_MODIFY", isModify);
    context.startActivity(starter);
  }

  private String bankCardNo;
  /**
   * Path of the chosen card photo. A non-empty value makes a submit upload it (141) before saving,
   * and a debit-card rejection in case 137 clears it.
   */
  private String imagePath;
  private Disposable disposable;
}
