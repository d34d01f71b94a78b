# Tags of the ProcessControlObject objects.
from TouchPanelTags import TagsTemplate

class ProcessControlObject_Template(TagsTemplate):
    pass
