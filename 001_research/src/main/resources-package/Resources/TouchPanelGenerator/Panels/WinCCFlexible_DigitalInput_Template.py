# Tags of the DigitalInput objects.
from TouchPanelTags import TagsTemplate

class DigitalInput_Template(TagsTemplate):
    pass
