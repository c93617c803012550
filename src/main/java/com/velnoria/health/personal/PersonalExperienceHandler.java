package com.velnoria.health.personal;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.velnoria.health.common.CommonUtils;

/**
 * 个人经验界面的系统消息监听器
 * @ClassName: PersonalExperienceHandler 
 *
 */
class PersonalExperienceHandler implements Handler.Callback {
    
    final PersonalExperienceFargment fragment;
    
    PersonalExperienceHandler(PersonalExperienceFargment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        // msg.obj must be a Bitmap. It is shown, then written as JPEG to fileHelper's cache
        // path for iconUrl.
        case 10086:
            // 显示并保存头像
            Bitmap icon = (Bitmap) msg.obj;
            fragment.photoImage.setImageBitmap(icon);
            CommonUtils.saveJpeg(icon, fragment.fileHelper.getCachePath(fragment.iconUrl));
            break;
        default:
            break;
        }
        return false;
    }
    
}
