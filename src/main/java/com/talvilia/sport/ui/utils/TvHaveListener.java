/*
 * Bundles the four callback objects a casting SDK needs (device browsing, connection, SDK binding
 * and playback) and routes each event to one shared TvUIHandler. Browse results, connection
 * outcomes and progress become Messages that the handler processes. Most playback events and
 * authorization failures are posted as Runnables that show a Toast using the stored context.
 * Context and handler must both be set before the SDK fires a callback, because several callbacks
 * use them without checking for null.
 */
package com.talvilia.sport.ui.utils;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.hpplay.sdk.source.api.IBindSdkListener;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.talvilia.sport.config.JLog;

import java.util.List;

public class TvHaveListener {

    private Context context;
    /**
     * This is the single target for every callback below. The anonymous listeners read this field
     * at each event rather than capturing it, so replacing it through the setter affects the next
     * callback.
     */
    private TvUIHandler mUiHandler;

    public TvHaveListener(Context context, TvUIHandler mUiHandler) {
        this.context = context;
        this.mUiHandler = mUiHandler;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The setters return this so calls can be chained. A new value is picked up by the listeners
     * on their next event.
     */
    public TvHaveListener setContext(Context context) {
        this.context = context;
        return this;
    }

    public TvUIHandler getmUiHandler() {
        return mUiHandler;
    }

    public TvHaveListener setmUiHandler(TvUIHandler mUiHandler) {
        this.mUiHandler = mUiHandler;
        return this;
    }

    /**
     * The status code chooses the path: -1 and -2 post an authorization-failure Toast, and any
     * other value forwards the device list.
     */
    IBrowseListener mBrowseListener = new IBrowseListener() {
        @Override
        public void onBrowse(int i, List<LelinkServiceInfo> list) {
            JLog.e("-------------->list size : " + list.size());
            if(i == -1){
                // The Toast is posted to the handler so it is shown on the handler's Looper
                // thread, whatever thread the SDK calls from.
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
                    }
                });
            } else if(i == -2){
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "授权失败次数超限", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                if (mUiHandler != null) {
                    // sendMessage sets this handler as the target of the pooled Message, so the
                    // list reaches TvUIHandler as msg.obj.
                    mUiHandler.sendMessage(Message.obtain(null, TvUIHandler.MSG_SEARCH_RESULT, list));
                }
            }
        }
    };

    IConnectListener mConnectListener = new IConnectListener() {

        @Override
        public void onConnect(final LelinkServiceInfo lelinkServiceInfo, int i) {
            JLog.e("onConnect:" + lelinkServiceInfo.getName() + "/" + i);
            if (mUiHandler != null) {
                // The connection type int travels in arg1, which TvUIHandler maps to a protocol
                // label. arg2 is fixed at 0.
                mUiHandler.sendMessage(Message.obtain(null, TvUIHandler.MSG_CONNECT_SUCCESS, i, 0, lelinkServiceInfo));
            }
        }

        @Override
        public void onDisconnect(final LelinkServiceInfo lelinkServiceInfo, int i, int extra) {
            JLog.e("onDisconnect:" + lelinkServiceInfo.getName() + " disConnectType:" + i + " extra:" + extra);
            // text stays null for any disconnect code not matched below. TvUIHandler skips its
            // Toast when obj is null, so such disconnects produce no visible message.
            String text = null;
            if(i == 212012 ){
                text = lelinkServiceInfo.getName() + "等待用户确认";
            }else if (i == 212000) {
                // For this disconnect type, the extra code refines the reason. An extra value that
                // matches none of the checks falls back to the generic disconnect text.
                if (extra == 212013) {
                    text = lelinkServiceInfo.getName() + "连接被拒绝";
                } else if (extra == 212014) {
                    text = lelinkServiceInfo.getName() + "防骚扰响应超时";
                } else if (extra == 212015) {
                    text = lelinkServiceInfo.getName() + "已被加入投屏黑名单";
                } else {
                    // An empty device name gets the pin-code text on its own instead of a
                    // name-prefixed message.
                    if (TextUtils.isEmpty(lelinkServiceInfo.getName())) {
                        text = "pin码连接断开";
                    } else {
                        text = lelinkServiceInfo.getName() + "连接断开";
                    }
                }
            } else if (i == 212010) {
                if (extra == 212018) {
                    text = lelinkServiceInfo.getName() + "不在线";
                } else {
                    text = lelinkServiceInfo.getName() + "连接失败";
                }
            }
            if (mUiHandler != null) {
                mUiHandler.sendMessage(Message.obtain(null, TvUIHandler.MSG_CONNECT_FAILURE, text));
            }
        }
    };

    IBindSdkListener mBindSdkListener = new IBindSdkListener() {
        @Override
        public void onBindCallback(boolean isSuccess) {
            JLog.e("onBindCallback--------->" + isSuccess);
            // This runs on every bind result, successful or not, and sets the same option to true.
            LelinkSourceSDK.getInstance().setOption(1048649,true);
        }
    };

    /**
     * The load, start, pause, completion and stop events, plus both onInfo variants, each post a
     * fixed Toast. onError maps a pair of codes to text, onPositionUpdate feeds progress to the
     * handler, and seek and volume events do nothing.
     */
    ILelinkPlayerListener mLelinkPlayerListener = new ILelinkPlayerListener() {
        // This field is shared by every onError call and reset at the start of each call.
        String text = null;

        @Override
        public void onLoading() {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "开始加载", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onStart() {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "开始投屏", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onPause() {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "暂停投屏", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onCompletion() {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "投屏完成", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onStop() {
            JLog.e("onStop");
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "投屏停止", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onInfo(int type, int extra) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only type 300005 with extra 300007 or 300006 shows a Toast. Any other pair
                    // posts a Runnable that does nothing.
                    if(type == 300005){
                        if(extra == 300007){
                            Toast.makeText(context, "镜像恢复", Toast.LENGTH_SHORT).show();
                        } else if(extra == 300006){
                            Toast.makeText(context, "镜像暂停", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }

        public void onInfo(int type, String info) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "当前倍率是："+info,Toast.LENGTH_SHORT).show();
                }
            });
        }

        // Text is looked up by the outer code what and then the inner code type. Combinations not
        // listed leave text null, and then no Toast is posted. For example, (210010, 210012) gives
        // the no-response text, while (210010, 1) gives null.
        @Override
        public void onError(int what, int type) {
            JLog.e("onError what:" + what + " extra:" + type);
            text = null;
            if (what == 210000) {
                if (type == 210001) {
                    text = "文件不存在";
                } else if (type == 210004) {
                    text = "IM TV不在线";
                } else if (type == 210002) {

                } else if (type == 210003) {
                    text = "IM不支持的媒体类型";
                } else {
                    text = "未知";
                }
            } else if (what == 211000) {
                if (type == 211001) {
                    text = "不支持镜像";
                } else if (type == 211002) {
                    text = "镜像权限拒绝";
                } else if (type == 211004) {//设备不支持
                    text = "设备不支持镜像";
                } else if(type == 211026){
                    text = "请输入投屏码";
                }
            } else if (what == 211010) {
                if (type == 211012) {
                    text = "获取镜像信息出错";
                } else if (type == 211011) {
                    text = "获取镜像端口出错";
                }else if(type == 211026){
                    text = "请输入投屏码";
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } else if (type == 211027) {
                    text = "投屏码模式不支持抢占";
                }
            } else if (what == 210010) {
                if (type == 210012) {
                    text = "投屏无响应";
                } else if (type == 211026) {
                    text = "请输入投屏码";
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } else if (type == 22100) {
                    text = "老乐联不支持数据透传,请升级接收端的版本！";
                } else if (type == 211027) {
                    text = "投屏码模式不支持抢占";
                }
            } else if (what == 210030) {
                if (type == 210012) {
                    text = "退出 投屏无响应";
                }
            } else if (what == 210020) {
                if (type == 210012) {
                    text = "暂停无响应";
                }
            } else if (what == 210040 && type == 210012) {
                text = "恢复无响应";
            } else if (what == 211005) {
                if (type == 211031) {
                    text = "接收端断开";
                } else if (type == 211030) {
                    text = "镜像被抢占";
                }
            } else if (what == 211020) {
                if (type == 211036) {
                    text = "镜像网络断开";
                }
            } else if (what == -1) {
                // This base authorization text is overwritten by the limit-exceeded variant when
                // type is -2.
                text = "授权失败";
                if (type == -2) {
                    text = "授权失败，授权次数超限";
                }
            }

            // The value is copied to a final local because the Runnable runs later, and by then
            // another onError call may have reset the shared text field.
            final String toastText = text;
            if (mUiHandler != null && toastText != null) {
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context,toastText,Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        @Override
        public void onPositionUpdate(long duration, long position) {
            if (mUiHandler != null) {
                Message mst = new Message();
                mst.what = TvUIHandler.MSG_UPDATE_PROGRESS;
                // Casting long to int keeps only the low 32 bits, so values beyond
                // Integer.MAX_VALUE wrap. Duration goes in arg1 and position in arg2.
                mst.arg1 = (int) duration;
                mst.arg2 = (int) position;
                mUiHandler.sendMessage(mst);
            }
        }

        @Override
        public void onSeekComplete(int seekTime) {

        }

        @Override
        public void onVolumeChanged(float percent) {

        }

    };

    /**
     * Each getter returns the same instance every time, so all users share this object's context
     * and handler.
     */
    public IBrowseListener getmBrowseListener() {
        return mBrowseListener;
    }

    public IConnectListener getmConnectListener() {
        return mConnectListener;
    }

    public IBindSdkListener getmBindSdkListener() {
        return mBindSdkListener;
    }

    public ILelinkPlayerListener getmLelinkPlayerListener() {
        return mLelinkPlayerListener;
    }
}
