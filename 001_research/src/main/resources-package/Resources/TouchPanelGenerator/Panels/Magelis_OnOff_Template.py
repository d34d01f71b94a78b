# Tags of the OnOff objects.
from TouchPanelTags import TagsTemplate

class OnOff_Template(TagsTemplate):
    pass
