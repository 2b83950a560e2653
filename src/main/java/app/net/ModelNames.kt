package app.net

import com.dalmenex.virtual.api.model.BaseModel
import com.dalmenex.virtual.api.model.ListenInfoResultModel
import com.dalmenex.virtual.api.model.ListenRunIdResultModel
import com.dalmenex.virtual.api.model.MyCustomVoiceListModel
import com.dalmenex.virtual.api.model.MyVoiceIdListModel
import com.dalmenex.virtual.api.model.MyVoiceIdResultModel
import com.dalmenex.virtual.api.model.MyVoiceListModel
import com.dalmenex.virtual.api.model.TemplateInfoModel
import com.dalmenex.virtual.api.model.TemplateListModel
import com.dalmenex.virtual.api.model.VoiceListModel
import com.dalmenex.virtual.api.model.VoiceTypeListModel

// The names TemplateRepository and VoiceRepository give the models their services answer with.

typealias CopyTemplateModel = TemplateInfoModel
typealias ShareTemplate = TemplateInfoModel
typealias TestModel = BaseModel
typealias RenameTemplateModel = BaseModel
typealias Null = BaseModel
typealias FlowerInfoListModel = TemplateListModel
typealias MyVoiceInfo = MyCustomVoiceListModel
typealias xVoiceList = MyVoiceListModel
typealias VoiceList = VoiceListModel
typealias Voices = VoiceTypeListModel
typealias TryWorker = MyVoiceIdListModel
typealias VoiceUrl = ListenInfoResultModel
typealias DagRunId = ListenRunIdResultModel
typealias VoiceId = MyVoiceIdResultModel
