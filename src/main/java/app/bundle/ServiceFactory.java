/*
 * Builds a service object on each invoke() call, choosing its kind from the constructor's variant;
 * the seven static instances preset variants 0 through 6. The repository and SharedState branches
 * construct a new object on every call, while the default branch returns whatever
 * MMKV.defaultMMKV() provides, which expects MMKV to have been initialized beforehand.
 */
package app.bundle;

import com.tencent.mmkv.MMKV;

import app.flow.countdown.SharedState;
import app.net.TemplateRepository;
import app.net.VoiceRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 0 and 3 give a TemplateRepository; 1, 2 and 4 a VoiceRepository; 5 a SharedState; 6 and any
 * other value MMKV.defaultMMKV().
 */
public final class ServiceFactory extends Lambda<Object>
  implements Function0<Object>
{
  /**
   * Any int is accepted. Values outside 0 to 6 reach invoke()'s default branch and so return
   * MMKV.defaultMMKV().
   */
  public ServiceFactory(int variant)
  {
    super(0);
    this.variant = variant;
  }

  public static final ServiceFactory TEMPLATE_REPOSITORY = new ServiceFactory(0);
  public static final ServiceFactory VOICE_REPOSITORY = new ServiceFactory(1);
  public static final ServiceFactory SECOND_VOICE_REPOSITORY = new ServiceFactory(2);
  public static final ServiceFactory SECOND_TEMPLATE_REPOSITORY = new ServiceFactory(3);
  public static final ServiceFactory THIRD_VOICE_REPOSITORY = new ServiceFactory(4);
  public static final ServiceFactory SHARED_STATE = new ServiceFactory(5);
  public static final ServiceFactory DEFAULT_MMKV = new ServiceFactory(6);

  /**
   * invoke() calls this for 1, 2 and 4. All three branches construct a VoiceRepository with no
   * arguments, so the variant does not change the result.
   */
  public VoiceRepository createVoiceRepository()
  {
    VoiceRepository repository;

    switch (this.variant)
    {
    case 1:
      repository = new VoiceRepository();
      break;

    case 2:
      repository = new VoiceRepository();
      break;

    default:
      repository = new VoiceRepository();
      break;
    }

    return repository;
  }

  @Override
  public Object invoke()
  {
    Object service;

    switch (this.variant)
    {
    case 0:
    case 3:
      service = new TemplateRepository();
      break;

    case 1:
    case 2:
    case 4:
      service = createVoiceRepository();
      break;

    case 5:
      service = new SharedState();
      break;

    default:
      service = MMKV.defaultMMKV();
      break;
    }

    return service;
  }

  public final int variant;
}
