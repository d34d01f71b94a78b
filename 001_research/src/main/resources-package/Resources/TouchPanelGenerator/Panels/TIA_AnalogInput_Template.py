# Tags of the AnalogInput objects.
from TouchPanelTags import TagsTemplate

class AnalogInput_Template(TagsTemplate):
    pass
